/*
 * Test model for t_haus rows. Its two key fields nr and strasse together name a row, which
 * TFamiTest gives as a foreign id such as nr=3&strasse=Hauptweg when it links a TBewohner.
 */
package com.quavera.nativemodule.dbtest;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.mssql.MSSQLModuleSqlTable;

/**
 * Model of table t_haus, whose primary key has two columns, as a crawl of a database that shows it would make.
 */
@Model(moduleName = "DBTest", isTransient = true,
        hooksClassNameTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksTransient",
        hooksClassNameNonTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksNonTransient")
public class THaus extends MSSQLModuleSqlTable {
    public static final String MODULE_NAME = "DBTest";
    public static final String MODEL_NAME = "THaus";

    /**
     * Holds the INT column nr as a Long.
     */
    private Long nr = null;
    private String strasse = null;

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }

    public Long getNr() {
        return nr;
    }

    public void setNr(Long value) {
        this.nr = value;
    }

    public String getStrasse() {
        return strasse;
    }

    public void setStrasse(String value) {
        this.strasse = value;
    }
}
