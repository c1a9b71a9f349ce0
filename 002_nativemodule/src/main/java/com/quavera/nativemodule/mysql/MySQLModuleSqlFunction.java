/*
 * Gives the function parent model of the MySQL module its module and model names. It adds no
 * fields or behaviour to the JDBC function model it extends, and its @Model annotation names the
 * hook classes that serve it.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunction;

/**
 * Transient parent model of the models that a crawl with the MySQL module creates for database functions.
 */
@Model(
    moduleName = "MySQL",
    hooksClassNameTransient = "com.quavera.nativemodule.mysql.MySQLModuleSqlFunctionHooksTransient",
    hooksClassNameNonTransient = "com.quavera.nativemodule.mysql.MySQLModuleSqlFunctionHooksNonTransient",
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
public class MySQLModuleSqlFunction extends JdbcModuleSqlFunction {

    // Equal to the moduleName of the @Model annotation above, which repeats the same text, so a
    // rename has to change both.
    public static final String MODULE_NAME = "MySQL";
    public static final String MODEL_NAME = "MySQLModuleSqlFunction";

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }
}
