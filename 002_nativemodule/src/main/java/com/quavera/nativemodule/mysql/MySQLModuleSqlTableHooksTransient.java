/*
 * Transient hooks for MySQL tables. Whenever a calling model is set, they run the base hook and
 * then install a new MySQLDatabaseTool on the JdbcHelper, so queries built for that table use
 * MySQL quoting and paging.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.dbmsTools.MySQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTable;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTableHooksTransient;

public class MySQLModuleSqlTableHooksTransient<T extends MySQLModuleSqlTable> extends JdbcModuleSqlTableHooksTransient<T> {

    @Override
    public void setCallingModel(JdbcModuleSqlTable model)
    {
        super.setCallingModel(model);
        JdbcHelper.getHelper().setDatabaseTool(new MySQLDatabaseTool());
    }


}
