/*
 * Checks MSSQLDatabaseTool without any database. It covers the paged select query the tool builds,
 * how crawled SQL Server column types map to platform type names and to JDBC types, and value
 * conversion in both directions. Columns are dynamic proxies that expose only a type name and a
 * Java SQL type, so any other call the tool makes fails the test.
 */
package com.quavera.nativemodule.dbmsTools;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.JDBCType;
import java.sql.Timestamp;
import java.util.Date;

import microsoft.sql.DateTimeOffset;

import org.junit.Test;

import schemacrawler.schema.Column;
import schemacrawler.schema.ColumnDataType;
import schemacrawler.utility.JavaSqlTypes;

public class MSSQLDatabaseToolTest {
    private final MSSQLDatabaseTool tool = new MSSQLDatabaseTool();

    /** A crawled column of the SQL Server type, which H2 does not have. */
    private static Column column(String typeName, String javaSqlTypeName) {
        // The type proxy answers getName and getJavaSqlType only. Any other method throws
        // UnsupportedOperationException, which shows up as a test failure.
        ColumnDataType type = (ColumnDataType) Proxy.newProxyInstance(Column.class.getClassLoader(),
                new Class<?>[] {ColumnDataType.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getName":
                        return typeName;
                    case "getJavaSqlType":
                        // Looks up the java.sql type by its name, for example OTHER or INTEGER.
                        return new JavaSqlTypes().getFromJavaSqlTypeName(javaSqlTypeName);
                    default:
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
        // Every Column method returns the same type proxy, so the tool can only use Column methods
        // whose result is a ColumnDataType.
        return (Column) Proxy.newProxyInstance(Column.class.getClassLoader(), new Class<?>[] {Column.class},
                (proxy, method, args) -> type);
    }

    @Test
    public void selectQueryNumbersTheRows() {
        String rows = "SELECT * FROM ( SELECT *, ROW_NUMBER() OVER (ORDER BY (SELECT 1)) AS RowNum FROM [dbo].[t] WHERE a = 1)"
                + " AS MyDerivedTable WHERE MyDerivedTable.RowNum ";
        // A limit of 5 and an offset of 10 give rows offset+1 to offset+limit, that is BETWEEN 11
        // AND 15.
        assertEquals(rows + "BETWEEN 11 AND 15", tool.getDbmsSelectQuery("a = 1", "5", "10", "[dbo].[t]", null, null));
        // With no limit only the offset bounds the rows, and the offset " 3" with its leading
        // blank still gives "> 3".
        assertEquals(rows + "> 3", tool.getDbmsSelectQuery("a = 1", null, " 3", "[dbo].[t]", null, null));
        // Neither limit nor offset gives "> 0", which keeps every row.
        assertEquals(rows + "> 0", tool.getDbmsSelectQuery("a = 1", null, null, "[dbo].[t]", null, null));
    }

    @Test
    public void sqlServerTypesAreMapped() {
        // datetimeoffset and sql_variant both come with Java SQL type OTHER yet map to Date and
        // String, so the type name decides the result.
        assertEquals("Date", tool.convertCrawledColumnToQuaveraType(column("datetimeoffset", "OTHER")));
        assertEquals("Image", tool.convertCrawledColumnToQuaveraType(column("image", "LONGVARBINARY")));
        assertEquals("String", tool.convertCrawledColumnToQuaveraType(column("sql_variant", "OTHER")));
        assertEquals("Long", tool.convertCrawledColumnToQuaveraType(column("int", "INTEGER")));

        // datetimeoffset is read as a TIMESTAMP, while sql_variant stays OTHER.
        assertEquals(JDBCType.TIMESTAMP, tool.convertColumnToJdbcType(column("datetimeoffset", "OTHER")));
        assertEquals(JDBCType.OTHER, tool.convertColumnToJdbcType(column("sql_variant", "OTHER")));
        assertEquals(JDBCType.INTEGER, tool.convertColumnToJdbcType(column("int", "INTEGER")));
    }

    @Test
    public void valuesAreConvertedBothWays() {
        // 86 400 000 ms is exactly one day after the epoch.
        Date date = new Date(86_400_000L);
        // DATE gives a value equal to a java.sql.Date of the same milliseconds. TIME and TIMESTAMP
        // both give a Timestamp, and NVARCHAR passes the string unchanged.
        assertEquals(new java.sql.Date(86_400_000L), tool.convertQuaveraTypeValueToJavaSqlTypeValue(date, JDBCType.DATE));
        assertEquals(new Timestamp(86_400_000L), tool.convertQuaveraTypeValueToJavaSqlTypeValue(date, JDBCType.TIME));
        assertEquals(new Timestamp(86_400_000L), tool.convertQuaveraTypeValueToJavaSqlTypeValue(date, JDBCType.TIMESTAMP));
        assertEquals("x", tool.convertQuaveraTypeValueToJavaSqlTypeValue("x", JDBCType.NVARCHAR));

        // The offset of 60 minutes does not move the instant: the value comes back equal to a Date
        // at 1 000 ms.
        DateTimeOffset offset = DateTimeOffset.valueOf(new Timestamp(1_000L), 60);
        assertEquals(new Date(1_000L), tool.convertQueryResultValueToQuaveraTypeValue(offset, "datetimeoffset", Date.class));
        // An Integer 5 read from an int column is widened to the Long 5. A datetime Timestamp
        // comes back equal to a Date of the same milliseconds.
        assertEquals(5L, tool.convertQueryResultValueToQuaveraTypeValue(5, "int", Long.class));
        assertEquals(new Date(1_000L), tool.convertQueryResultValueToQuaveraTypeValue(new Timestamp(1_000L), "datetime",
                Date.class));
    }
}
