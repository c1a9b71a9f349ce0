/*
 * Binds the MySQL transient table hooks to Employees, adding or overriding nothing.
 */
package com.quavera.nativemodule.mysqlaomdbusershopapp2;

import com.quavera.nativemodule.mysql.MySQLModuleSqlTableHooksTransient;

public class EmployeesHooksTransient<T extends Employees> extends MySQLModuleSqlTableHooksTransient<Employees> {
}
