/*
 * Transient hooks for MySQL SQL functions. Each time a calling model is set, they install a fresh
 * MySQLDatabaseTool on the JdbcHelper after the base hook runs, so later JDBC work for that model
 * uses the MySQL dialect.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.dbmsTools.MySQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunction;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunctionHooksTransient;

public class MySQLModuleSqlFunctionHooksTransient<T extends MySQLModuleSqlFunction> extends JdbcModuleSqlFunctionHooksTransient<T> {

    @Override
    public void setCallingModel(JdbcModuleSqlFunction model) {
        super.setCallingModel(model);
        JdbcHelper.getHelper().setDatabaseTool(new MySQLDatabaseTool());
    }


}
