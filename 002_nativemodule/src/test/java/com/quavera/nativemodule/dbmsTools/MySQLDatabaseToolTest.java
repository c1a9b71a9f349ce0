/*
 * Tests MySQLDatabaseTool three ways: it builds a SELECT from where, limit and offset strings,
 * maps crawled BIT columns to Quavera types on a running MariaDB, and converts values into JDBC
 * types and back from query results. All three tests use the one tool instance.
 */
package com.quavera.nativemodule.dbmsTools;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.JDBCType;
import java.sql.Statement;
import java.sql.Time;
import java.util.Date;

import org.junit.Test;

import schemacrawler.schema.Table;
import schemacrawler.schemacrawler.RegularExpressionInclusionRule;
import schemacrawler.schemacrawler.SchemaCrawlerOptions;
import schemacrawler.utility.SchemaCrawlerUtility;

public class MySQLDatabaseToolTest {
    private final MySQLDatabaseTool tool = new MySQLDatabaseTool();

    @Test
    public void selectQueryWithAndWithoutLimitAndOffset() {
        // Limit and offset are appended in lower case after the WHERE clause built from the
        // condition.
        assertEquals("SELECT * FROM `t` WHERE a = 1 limit 5 offset 10",
                tool.getDbmsSelectQuery("a = 1", "5", "10", "`t`", null, null));
        // An empty condition adds no WHERE, and an offset of "0" with no limit adds neither
        // clause.
        assertEquals("SELECT * FROM `t`", tool.getDbmsSelectQuery("", null, "0", "`t`", null, null));
        assertEquals("SELECT * FROM `t`", tool.getDbmsSelectQuery("", null, null, "`t`", null, null));
    }

    /** Crawls a table of the MariaDB server that scripts/mariadb.sh starts. */
    @Test
    public void bitColumnsAreMappedBySize() throws Exception {
        // MARIADB_PORT picks the port, 3307 by default; database, user and password are all
        // aomdbuser.
        String url = "jdbc:mysql://127.0.0.1:" + System.getenv().getOrDefault("MARIADB_PORT", "3307") + "/aomdbuser";
        try (Connection conn = DriverManager.getConnection(url, "aomdbuser", "aomdbuser");
                Statement st = conn.createStatement()) {
            // Created before the try, so the finally drops it even when an assertion fails and the
            // next run's CREATE does not clash.
            st.execute("CREATE TABLE bits (flag BIT(1), mask BIT(8))");
            try {
                SchemaCrawlerOptions options = tool.getCrawlerOptions();
                options.setSchemaInclusionRule(new RegularExpressionInclusionRule("aomdbuser"));
                // Narrows the crawl to this one table, so the first table the catalog yields is
                // bits.
                options.setTableInclusionRule(new RegularExpressionInclusionRule(".*bits"));
                Table bits = SchemaCrawlerUtility.getCatalog(conn, options).getTables().iterator().next();
                // The width decides the type: BIT(1) becomes Long and BIT(8) becomes File.
                assertEquals("Long", tool.convertCrawledColumnToQuaveraType(bits.lookupColumn("flag").get()));
                assertEquals("File", tool.convertCrawledColumnToQuaveraType(bits.lookupColumn("mask").get()));
            } finally {
                st.execute("DROP TABLE bits");
            }
        }
    }

    @Test
    public void valuesAreConvertedBothWays() {
        // 86,400,000 ms is one day after the epoch, and the same instant comes back as
        // java.sql.Date and as Time.
        Date date = new Date(86_400_000L);
        assertEquals(new java.sql.Date(86_400_000L), tool.convertQuaveraTypeValueToJavaSqlTypeValue(date, JDBCType.DATE));
        assertEquals(new Time(86_400_000L), tool.convertQuaveraTypeValueToJavaSqlTypeValue(date, JDBCType.TIME));
        assertEquals(new BigDecimal("1.5"), tool.convertQuaveraTypeValueToJavaSqlTypeValue(1.5, JDBCType.DECIMAL));
        assertEquals("x", tool.convertQuaveraTypeValueToJavaSqlTypeValue("x", JDBCType.VARCHAR));

        // Bytes 10 and -1 become hex 0A and FF, giving "0x0AFF".
        assertEquals("0x0AFF", tool.convertQueryResultValueToQuaveraTypeValue(new byte[] {10, -1}, "BINARY", String.class));
        // BIGINT UNSIGNED arrives as BigInteger, INT as Integer and BIT as Boolean; each becomes a
        // Long, and true becomes 1.
        assertEquals(5L, tool.convertQueryResultValueToQuaveraTypeValue(BigInteger.valueOf(5), "BIGINT UNSIGNED", Long.class));
        assertEquals(5L, tool.convertQueryResultValueToQuaveraTypeValue(5, "INT", Long.class));
        assertEquals(1L, tool.convertQueryResultValueToQuaveraTypeValue(true, "BIT", Long.class));
    }
}
