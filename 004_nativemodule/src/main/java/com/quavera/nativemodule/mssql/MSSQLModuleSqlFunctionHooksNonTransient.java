package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunctionHooksNonTransient;

/**
 * Enables hooks in Module {@link MSSQLModuleSqlFunction}
 */
public class MSSQLModuleSqlFunctionHooksNonTransient<T extends MSSQLModuleSqlFunction>
extends JdbcModuleSqlFunctionHooksNonTransient<MSSQLModuleSqlFunction>
{}
