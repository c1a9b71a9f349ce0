/*
 * Narrows the JDBC non-transient table hooks to MySQLModuleSqlTable types without adding
 * behaviour.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.jdbc.JdbcModuleSqlTableHooksNonTransient;

public class MySQLModuleSqlTableHooksNonTransient<T extends MySQLModuleSqlTable> extends JdbcModuleSqlTableHooksNonTransient<T> {



}
