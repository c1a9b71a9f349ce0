/*
 * Hooks for SQL Server function models. Each time a calling model is set, they run the base hook
 * and then give the JDBC helper a new MSSQLDatabaseTool, so later calls use the SQL Server
 * dialect.
 */
package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.dbmsTools.MSSQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunction;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunctionHooksTransient;

/**
 * Enables hooks in Module {@link MSSQLModuleSqlFunction}
 */
public class MSSQLModuleSqlFunctionHooksTransient<T extends MSSQLModuleSqlFunction>
extends JdbcModuleSqlFunctionHooksTransient<MSSQLModuleSqlFunction>
{
    @Override
    public void setCallingModel(JdbcModuleSqlFunction model)
    {
        super.setCallingModel(model);
        // use MSSQL specific database tool
        JdbcHelper.getHelper().setDatabaseTool(new MSSQLDatabaseTool());
    }
}
