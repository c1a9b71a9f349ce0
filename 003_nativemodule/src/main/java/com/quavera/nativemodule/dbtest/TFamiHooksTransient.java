/*
 * Transient table hooks for TFami that inherit the base class's behavior unchanged.
 */
package com.quavera.nativemodule.dbtest;

import com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksTransient;

public class TFamiHooksTransient< T extends TFami > extends MSSQLModuleSqlTableHooksTransient< TFami >
{
}
