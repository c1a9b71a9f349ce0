/*
 * Checks how InfoHelperTable builds and parses a foreign id, and which database name it gives a
 * table model when the module's SchemaInfo maps none.
 */
package com.quavera.nativemodule.jdbc;

import static org.junit.Assert.assertEquals;

import com.quavera.backend.standin.StandIn;
import com.quavera.nativemodule.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class InfoHelperTableTest {
    @Test
    public void foreignIdIsBuiltFromTheIdColumnsAndParsedBack() {
        InfoHelperTable helper = new InfoHelperTable();
        Map<String, Object> values = new HashMap<>();
        values.put("a", 1);
        values.put("b", "x=y");
        values.put("c", "not an id column");
        // Only listed columns present in the map are joined, in list order, as name=value pairs
        // separated by &: c is not listed, missing has no value, and the = inside x=y is kept.
        assertEquals("a=1&b=x=y", helper.createForeignId(values, List.of("a", "b", "missing")));

        Map<String, String> parsed = helper.getPrimaryKeyColumnsPlusValuesByForeignId("a=1&&b=x=y");
        // Each pair is split at its first =, so b maps to x=y, and values come back as strings, so
        // 1 becomes "1".
        assertEquals(Map.of("a", "1", "b", "x=y"), parsed);
    }

    @Test
    public void tableNameIsTheModelNameWhereTheSchemaInfoMapsNone() throws Exception {
        StandIn.deploy(JDBC.class.getName());
        Request r = new Request("App1", "LIVE", "admin@localhost", "admin");
        SchemaInfo info = (SchemaInfo) JDBC.AOM.createObject("App1", "JDBC", "SchemaInfo", r);
        info.setModuleAOMName(JdbcModuleSqlTable.MODULE_NAME);
        info.save();
        // The SchemaInfo saved above carries only the module name, so it holds no table mapping.
        JdbcModuleSqlTable table = (JdbcModuleSqlTable) JDBC.AOM.createObject("App1", "JDBC", "JdbcModuleSqlTable", r);

        assertEquals("JdbcModuleSqlTable", new InfoHelperTable().getDbNameForModel(table, r));
    }
}
