/*
 * Hooks for SQL Server table models. Each time a calling model is set, they run the base hook and
 * then give the JDBC helper a new MSSQLDatabaseTool, so later calls use the SQL Server dialect.
 */
package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.dbmsTools.MSSQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTable;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTableHooksTransient;

/**
 * Enables hooks in Module {@link MSSQLModuleSqlTable}
 */
public class MSSQLModuleSqlTableHooksTransient<T extends MSSQLModuleSqlTable>
extends JdbcModuleSqlTableHooksTransient<MSSQLModuleSqlTable>
{
    @Override
    public void setCallingModel(JdbcModuleSqlTable model)
    {
        super.setCallingModel(model);
        // use MSSQL specific database tool
        JdbcHelper.getHelper().setDatabaseTool(new MSSQLDatabaseTool());
    }
}
