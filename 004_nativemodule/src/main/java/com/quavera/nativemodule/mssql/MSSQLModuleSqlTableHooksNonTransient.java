package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.jdbc.JdbcModuleSqlTableHooksNonTransient;

/**
 * Enables hooks in Module {@link MSSQLModuleSqlTable}
 */
public class MSSQLModuleSqlTableHooksNonTransient<T extends MSSQLModuleSqlTable>
extends JdbcModuleSqlTableHooksNonTransient<MSSQLModuleSqlTable>
{}
