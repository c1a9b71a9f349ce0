/*
 * Gives the table parent model of the MSSQL module its module and model names. TBewohner and THaus
 * extend it for module DBTest, override both names, and name its hook classes again in their own
 * @Model annotations.
 */
package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTable;

/**
 * Transient parent model of the models that a crawl with the MSSQL module creates for database tables.
 */
@Model(
    moduleName = "MSSQL",
    hooksClassNameTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksTransient",
    hooksClassNameNonTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksNonTransient",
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
public class MSSQLModuleSqlTable extends JdbcModuleSqlTable {

    // Matches moduleName in the @Model annotation, so the two change together.
    public static final String MODULE_NAME = "MSSQL";
    public static final String MODEL_NAME = "MSSQLModuleSqlTable";

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }
}
