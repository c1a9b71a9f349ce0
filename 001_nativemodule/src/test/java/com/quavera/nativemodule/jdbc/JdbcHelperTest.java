/*
 * Checks how JdbcHelper builds SQL equality conditions and strips the suffix from crawled function
 * names.
 */
package com.quavera.nativemodule.jdbc;

import static org.junit.Assert.assertEquals;

import java.sql.JDBCType;

import org.junit.Test;

public class JdbcHelperTest {
    @Test
    public void sqlConditionQuotesTextValuesOnly() {
        JdbcHelper helper = new JdbcHelper();
        // Text values are quoted with inner single quotes doubled, numbers are not quoted, and a
        // null value gives an empty condition.
        assertEquals("[name] = 'O''Brien'", helper.getSQLCondition("[name]", JDBCType.NVARCHAR, "O'Brien"));
        assertEquals("[id] = 7", helper.getSQLCondition("[id]", JDBCType.BIGINT, 7L));
        assertEquals("", helper.getSQLCondition("[id]", JDBCType.BIGINT, null));
        // The type may also be a Java class; with Long the text 7 is still written unquoted.
        assertEquals("`name` = 'a''b'", helper.getSQLCondition("`name`", String.class, "a'b"));
        assertEquals("`id` = 7", helper.getSQLCondition("`id`", Long.class, "7"));
    }

    @Test
    public void suffixOfACrawledFunctionNameIsRemoved() {
        // Everything from the semicolon on is cut.
        assertEquals("orders_2020", new JdbcHelper().removeMysteriousSchemaCrawlerCharacters("orders_2020;0"));
    }
}
