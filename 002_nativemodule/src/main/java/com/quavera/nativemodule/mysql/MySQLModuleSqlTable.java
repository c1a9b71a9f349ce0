/*
 * Gives the table parent model of the MySQL module its module and model names and adds nothing
 * else to the JDBC table model it extends. The @Model annotation names its hook classes, lets role
 * User read and create, and needs role Owner to write.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTable;

/**
 * Transient parent model of the models that a crawl with the MySQL module creates for database tables.
 */
@Model(
    moduleName = "MySQL",
    hooksClassNameTransient = "com.quavera.nativemodule.mysql.MySQLModuleSqlTableHooksTransient",
    hooksClassNameNonTransient = "com.quavera.nativemodule.mysql.MySQLModuleSqlTableHooksNonTransient",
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
public class MySQLModuleSqlTable extends JdbcModuleSqlTable {

    // Equal to the moduleName in the @Model annotation, so a rename has to change both.
    public static final String MODULE_NAME = "MySQL";
    public static final String MODEL_NAME = "MySQLModuleSqlTable";

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }
}
