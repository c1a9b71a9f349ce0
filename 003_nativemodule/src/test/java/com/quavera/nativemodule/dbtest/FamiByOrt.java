/*
 * Test model for the rows of function fami_by_ort. TFamiTest maps this model name to that
 * function, maps attributes benutzer and ort to the function's result columns, and declares ort as
 * its String parameter.
 */
package com.quavera.nativemodule.dbtest;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.mssql.MSSQLModuleSqlFunction;

/**
 * Model of table-valued function fami_by_ort(ort), as a crawl of a database that shows it would make.
 */
@Model(moduleName = "DBTest", isTransient = true,
        hooksClassNameTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlFunctionHooksTransient",
        hooksClassNameNonTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlFunctionHooksNonTransient")
public class FamiByOrt extends MSSQLModuleSqlFunction {
    /**
     * Both names replace those of the MSSQL parent, so the data API serves this model as
     * DBTest/FamiByOrt.
     */
    public static final String MODULE_NAME = "DBTest";
    public static final String MODEL_NAME = "FamiByOrt";

    /**
     * Filled from the benutzer and ort columns of each result row; null until set.
     */
    private String benutzer = null;
    private String ort = null;

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }

    public String getBenutzer() {
        return benutzer;
    }

    public void setBenutzer(String value) {
        this.benutzer = value;
    }

    public String getOrt() {
        return ort;
    }

    public void setOrt(String value) {
        this.ort = value;
    }
}
