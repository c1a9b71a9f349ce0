/*
 * Holds three string properties of a referencing column, as a persisted model of the JDBC module:
 * the column's JDBC type, the column name and the name of the column it refers to. The @Model
 * annotation names the transient and non-transient hook classes and requires the User role to
 * create or read and the Owner role to write. Each property starts as null and has a plain getter
 * and setter; no setter checks or links the values.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;

@Model(
		moduleName = "JDBC",
		hooksClassNameTransient = "com.quavera.nativemodule.jdbc.ReferenceColumnInfoHooksTransient",
		hooksClassNameNonTransient = "com.quavera.nativemodule.jdbc.ReferenceColumnInfoHooksNonTransient",
		isTransient = false,
		requiredUserRoleCreate = UserRole.User,
		requiredUserRoleRead = UserRole.User,
		requiredUserRoleWrite = UserRole.Owner,
		restrictResourceAccess = false,
		allowedRolesCreate = {},
		allowedRolesRead = {},
		allowedRolesWrite = {},
		allowedRolesGrant = {}
		)
public class ReferenceColumnInfo extends AbstractClientDataModel implements IModel<ReferenceColumnInfo>
{
	// getModuleName and getModelName return these constants; MODULE_NAME matches the moduleName
	// given in the @Model annotation.
	public static final String MODULE_NAME = "JDBC";
	public static final String MODEL_NAME = "ReferenceColumnInfo";
	private String columnJdbcType = null;
	private String columnName = null;
	private String referenceColumnName = null;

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

	
	/**
	*  The JDBC type of the referE.
	*/
	public String getColumnJdbcType()
	{
		return this.columnJdbcType;
	}
	public void setColumnJdbcType(String arg)
	{
		this.columnJdbcType = arg;
	}
	
	
	/**
	*  The Name of the referE.
	*/
	public String getColumnName()
	{
		return this.columnName;
	}
	public void setColumnName(String arg)
	{
		this.columnName = arg;
	}
	
	
	/**
	*  The referencing referee.
	*/
	public String getReferenceColumnName()
	{
		return this.referenceColumnName;
	}
	public void setReferenceColumnName(String arg)
	{
		this.referenceColumnName = arg;
	}
	

}
