/*
 * Binds the MySQL non-transient table hooks to Employees without adding or overriding any
 * behavior.
 */
package com.quavera.nativemodule.mysqlaomdbusershopapp2;

import com.quavera.nativemodule.mysql.MySQLModuleSqlTableHooksNonTransient;

public class EmployeesHooksNonTransient<T extends Employees> extends MySQLModuleSqlTableHooksNonTransient<Employees> {

}
