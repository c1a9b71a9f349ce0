/*
 * Adds no behaviour to the JDBC non-transient function hooks; it only narrows them to
 * MySQLModuleSqlFunction types.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.jdbc.JdbcModuleSqlFunctionHooksNonTransient;

public class MySQLModuleSqlFunctionHooksNonTransient<T extends MySQLModuleSqlFunction> extends JdbcModuleSqlFunctionHooksNonTransient<T> {
    
}
