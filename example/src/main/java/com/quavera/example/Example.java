package com.quavera.example;

import com.quavera.backend.standin.StandIn;

/**
 * Does the host's part: starts the stand-in back end with the modules deployed, in this order.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // This is the order the tests use: JDBC first, then MSSQL and MySQL, with
        // MySQLAomdbuserShopApp2 after MySQL.
        StandIn.main(new String[] {
            "com.quavera.nativemodule.jdbc.JDBC",
            "com.quavera.nativemodule.mssql.MSSQL",
            "com.quavera.nativemodule.dbtest.DBTest",
            "com.quavera.nativemodule.modulec.ModuleC",
            "com.quavera.nativemodule.mysql.MySQL",
            "com.quavera.nativemodule.mysqlaomdbusershopapp2.MySQLAomdbuserShopApp2"
        });
    }
}
