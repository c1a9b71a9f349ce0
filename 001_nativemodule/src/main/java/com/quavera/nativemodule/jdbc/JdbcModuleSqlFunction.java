/*
 * Declares a transient model of the JDBC module for the models a crawl creates from database
 * functions. The annotation names one hook class for transient and one for non-transient use, lets
 * a user create and read and an owner write, and leaves resource access unrestricted with no extra
 * allowed roles.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;

/**
 * Transient parent model of the models that a crawl creates for database functions; their data is read
 * and written by the hooks.
 */
@Model(
		moduleName = "JDBC",
		hooksClassNameTransient = "com.quavera.nativemodule.jdbc.JdbcModuleSqlFunctionHooksTransient",
		hooksClassNameNonTransient = "com.quavera.nativemodule.jdbc.JdbcModuleSqlFunctionHooksNonTransient",
		isTransient = true,
		requiredUserRoleCreate = UserRole.User,
		requiredUserRoleRead = UserRole.User,
		requiredUserRoleWrite = UserRole.Owner,
		restrictResourceAccess = false,
		allowedRolesCreate = {},
		allowedRolesRead = {},
		allowedRolesWrite = {},
		allowedRolesGrant = {}
		)
public class JdbcModuleSqlFunction extends AbstractClientDataModel implements IModel<JdbcModuleSqlFunction>
{
	// Matches the annotation's moduleName; tests use both constants as the module and meta model
	// names of a FunctionInfo and SchemaInfo.
	public static final String MODULE_NAME = "JDBC";
	public static final String MODEL_NAME = "JdbcModuleSqlFunction";

	// Both getters return the constants, so they always agree with the annotation.
	@Override
	public String getModuleName()
	{
		return MODULE_NAME;
	}

	@Override
	public String getModelName()
	{
		return MODEL_NAME;
	}
}
