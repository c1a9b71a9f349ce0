/*
 * Test model for rows of t_bewohner. o_Id carries the id column, and wohntIn holds the referenced
 * THaus, whose two key values TFamiTest writes into haus_nr and haus_strasse through the MSSQL
 * table hooks.
 */
package com.quavera.nativemodule.dbtest;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.mssql.MSSQLModuleSqlTable;

/**
 * Model of table t_bewohner, whose foreign key wohnt_in refers to t_haus, as a crawl of a database that shows
 * it would make.
 */
@Model(moduleName = "DBTest", isTransient = true,
        hooksClassNameTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksTransient",
        hooksClassNameNonTransient = "com.quavera.nativemodule.mssql.MSSQLModuleSqlTableHooksNonTransient")
public class TBewohner extends MSSQLModuleSqlTable {
    public static final String MODULE_NAME = "DBTest";
    public static final String MODEL_NAME = "TBewohner";

    /**
     * Key value; TFamiTest sets 1 and then addresses the row as id=1.
     */
    private Long o_Id = null;
    private String name = null;
    /**
     * Link to a THaus; an empty THaus with no key values leaves both foreign key columns null.
     */
    private THaus wohntIn = null;

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }

    public Long getO_Id() {
        return o_Id;
    }

    public void setO_Id(Long value) {
        this.o_Id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public THaus getWohntIn() {
        return wohntIn;
    }

    public void setWohntIn(THaus value) {
        this.wohntIn = value;
    }
}
