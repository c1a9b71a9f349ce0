/*
 * Non-transient table hooks for TFami that inherit the base class's behavior unchanged.
 */
package com.quavera.nativemodule.dbtest;

import com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksNonTransient;

public class TFamiHooksNonTransient< T extends TFami > extends MSSQLModuleSqlTableHooksNonTransient< TFami >
{
}
