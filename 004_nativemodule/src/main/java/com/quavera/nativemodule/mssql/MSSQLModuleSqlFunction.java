/*
 * Gives the function parent model of the MSSQL module its module and model names and adds nothing
 * else to the JDBC function model it extends. FamiByOrt extends it and replaces both names with
 * those of its own module, DBTest.
 */
package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunction;

/**
 * Transient parent model of the models that a crawl with the MSSQL module creates for database functions.
 */
@Model(
    moduleName = "MSSQL",
    hooksClassNameTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlFunctionHooksTransient",
    hooksClassNameNonTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlFunctionHooksNonTransient",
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
public class MSSQLModuleSqlFunction extends JdbcModuleSqlFunction {

    // Equal to the moduleName of the @Model annotation, so a rename must change both.
    public static final String MODULE_NAME = "MSSQL";
    public static final String MODEL_NAME = "MSSQLModuleSqlFunction";

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }
}
