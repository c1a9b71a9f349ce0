package com.quavera.nativemodule.jdbc;

import static org.junit.Assert.assertEquals;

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
        assertEquals("a=1&b=x=y", helper.createForeignId(values, List.of("a", "b", "missing")));

        Map<String, String> parsed = helper.getPrimaryKeyColumnsPlusValuesByForeignId("a=1&&b=x=y");
        assertEquals(Map.of("a", "1", "b", "x=y"), parsed);
    }
}
