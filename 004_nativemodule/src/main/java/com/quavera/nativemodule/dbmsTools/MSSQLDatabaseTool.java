/*
 * Supplies the SQL Server dialect to the shared JDBC layer: T-SQL paging queries, bracket-quoted
 * names, a db.schema filter format for SchemaCrawler and a detailed crawl option set. It gives its
 * own mapping for three SQL Server column types (datetimeoffset, image, sql_variant). It also
 * converts date values in both directions, and hands every other case to the IDatabaseTool default
 * methods. The class keeps no state, so every instance behaves the same.
 */
package com.quavera.nativemodule.dbmsTools;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.jdbc.InfoHelperTable;
import com.quavera.nativemodule.jdbc.JdbcHelper;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTable;
import com.quavera.nativemodule.mssql.MSSQL;
import com.quavera.nativemodule.mssql.MSSQLModuleSqlFunction;
import com.quavera.nativemodule.mssql.MSSQLModuleSqlTable;

import java.sql.Date;
import java.sql.JDBCType;
import java.sql.Timestamp;

import microsoft.sql.DateTimeOffset;

import schemacrawler.schema.Column;
import schemacrawler.schema.ColumnDataType;
import schemacrawler.schemacrawler.IncludeAll;
import schemacrawler.schemacrawler.SchemaCrawlerOptions;
import schemacrawler.schemacrawler.SchemaInfoLevelBuilder;

public class MSSQLDatabaseTool implements IDatabaseTool
{
    /**
     * Pages through rows by numbering them with ROW_NUMBER inside a derived table, so the outer
     * query can filter on RowNum. ORDER BY (SELECT 1) meets the OVER clause's need for an ordering
     * without naming any column of the table.
     */
    @Override
    public String getDbmsSelectQuery(String query, String limit, String offset, String table,
            AbstractClientDataModel model, Request r)
    {
        String result = null;
        String finalQuery = "";
        // A null or blank condition adds no WHERE clause; any other text is appended as given.
        if (null != query && !query.trim().isEmpty()) {
            finalQuery = " WHERE " + query;
        }
        // Without a limit only the lower bound applies: offset "10" keeps rows with RowNum 11 and
        // up, and a null offset keeps every row.
        if (null == limit) {
            result = "SELECT * FROM ( SELECT *, ROW_NUMBER() OVER (ORDER BY (SELECT 1)) AS RowNum FROM " +
                    table + finalQuery + ") AS MyDerivedTable WHERE MyDerivedTable.RowNum > " +
                    (offset == null ? 0 : Integer.parseInt(offset.trim()));
        } else {
            // RowNum starts at 1, so offset "10" and limit "5" give BETWEEN 11 AND 15. Here both
            // strings must parse as integers, and offset is neither trimmed nor defaulted as in
            // the branch above.
            int startRow = Integer.valueOf(offset) + 1;
            int endRow = Integer.valueOf(offset) + Integer.valueOf(limit);
            result = "SELECT * FROM ( SELECT *, ROW_NUMBER() OVER (ORDER BY (SELECT 1)) AS RowNum FROM " +
                    table + finalQuery + ") AS MyDerivedTable WHERE MyDerivedTable.RowNum BETWEEN " +
                    startRow + " AND " + endRow;
        }
        return result;
    }

    /**
     * Quotes schema and table in square brackets, so schema dbo and table Orders give
     * [dbo].[Orders]; the driver name is fetched only to be logged.
     */
    @SuppressWarnings("boxing")
    @Override
    public String getQualifiedTableName(JdbcModuleSqlTable model, Request r)
    {
        String driver = JdbcHelper.getHelper().getJdbcDriverName(model, r);
        model.log("JDBC driver: " + driver);
        String schemaName = JdbcHelper.getHelper().getSchemaNameByModel(model, r);
        String tableName = new InfoHelperTable().getDbNameForModel(model, r);
        String fullyQualifiedName = "[" + schemaName + "].[" + tableName + "]";
        return fullyQualifiedName;
    }

    @Override
    public String getInclusionSchemaName(String dbName, String schemaName, String driver, String appName)
    {
        // MS SQL requires 'db-name.schema' for filter scheme option
        return dbName + "." + schemaName;
    }

    @Override
    public String getDisplaySchemaName(String dbName, String schemaName, String driver, String appName)
    {
        // MS SQL requires 'db-name.schema' for filter scheme option
        return dbName + "." + schemaName;
    }

    /**
     * Crawls at SchemaCrawler's detailed info level and includes every routine, routine column,
     * column and grep definition, with no filtering by name.
     */
    @Override
    public SchemaCrawlerOptions getCrawlerOptions()
    {
        SchemaCrawlerOptions options = new SchemaCrawlerOptions();
        options.setSchemaInfoLevel(SchemaInfoLevelBuilder.detailed());

        // to get index and constraint names:
        options.setGrepDefinitionInclusionRule(new IncludeAll());
        options.setGrepRoutineColumnInclusionRule(new IncludeAll());
        options.setRoutineColumnInclusionRule(new IncludeAll());
        options.setRoutineInclusionRule(new IncludeAll());
        options.setColumnInclusionRule(new IncludeAll());

        return options;
    }

    @Override
    public Class<?> getTableParent()
    {
        return MSSQLModuleSqlTable.class;
    }

    @Override
    public Class<?> getFunctionParent()
    {
        return MSSQLModuleSqlFunction.class;
    }

    @Override
    public String getParentModuleName()
    {
        return MSSQL.class.getSimpleName();
    }

    @Override
    public String getDelimiter()
    {
        return ";";
    }

    @Override
    public String getEscapedColumnName(String columnName)
    {
        return "[" + columnName + "]";
    }

    /**
     * Matches on the SQL Server type name. Only the three names below get their own type; any
     * other name leaves result null, so the generic mapping decides.
     */
    @Override
    public String convertCrawledColumnToQuaveraType(Column column)
    {
        String result = null;
        ColumnDataType columnDataType = column.getColumnDataType();
        switch (columnDataType.getName()) {
        case "datetimeoffset":
            result = "Date";
            break;
        case "image":
            result = "Image";
            break;
        case "sql_variant":
            result = "String";
            break;
        default:
            break;
        }
        // if no database specific type found, fall back to generic type mapping:
        if (null == result) {
            result = IDatabaseTool.super.convertCrawledColumnToQuaveraType(columnDataType);
        }
        return result;
    }

    /**
     * datetimeoffset is bound as TIMESTAMP, in line with its Date model type above, and
     * sql_variant as OTHER. image and all other types use the default mapping.
     */
    @Override
    public JDBCType convertColumnToJdbcType(Column column)
    {
        JDBCType result = null;
        ColumnDataType columnDataType = column.getColumnDataType();
        switch (columnDataType.getName()) {
        case "datetimeoffset":
            result = JDBCType.TIMESTAMP;
            break;
        case "sql_variant":
            result = JDBCType.OTHER;
            break;
        default:
            result = IDatabaseTool.super.convertColumnToJdbcType(column);
            break;
        }
        return result;
    }

    /**
     * For DATE, TIME and TIMESTAMP the value must be a java.util.Date, or the cast throws. The
     * epoch milliseconds carry over unchanged, and TIME values become a Timestamp rather than a
     * java.sql.Time.
     */
    @Override
    public Object convertQuaveraTypeValueToJavaSqlTypeValue(Object value, JDBCType jdbcType)
    {
        switch (jdbcType) {
        case DATE:
            value = new Date(((java.util.Date) value).toInstant().toEpochMilli());
            break;
        case TIME:
        case TIMESTAMP:
            value = new Timestamp(((java.util.Date) value).toInstant().toEpochMilli());
            break;
        default:
            break;
        }
        return value;
    }

    @Override
    public Object convertQueryResultValueToQuaveraTypeValue(Object dbValue, String dbSpecificTypeName,
            Class<?> quaveraFieldType)
    {
        Object result = null;
        // dbValue must not be null, because its class is read first; a value already of the
        // model's field type is returned unchanged.
        if (dbValue.getClass().equals(quaveraFieldType)) {
            result = dbValue;
        } else {
            if (quaveraFieldType.equals(java.util.Date.class)) {
                // MS SQL specific, requires the com.microsoft.sqlserver.jdbc.SQLServerDriver
                if (dbValue.getClass().equals(DateTimeOffset.class)) {
                    // A DateTimeOffset from the SQL Server driver becomes a java.util.Date holding
                    // the same instant in milliseconds.
                    result = new java.util.Date(((DateTimeOffset) dbValue).getTimestamp().getTime());
                } else {
                    result = IDatabaseTool.super.convertQueryResultValueToQuaveraTypeValue(dbValue,
                            dbSpecificTypeName, quaveraFieldType);
                }
            } else {
                result = IDatabaseTool.super.convertQueryResultValueToQuaveraTypeValue(dbValue,
                        dbSpecificTypeName, quaveraFieldType);
            }
        }
        return result;
    }
}
