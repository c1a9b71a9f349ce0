/*
 * Supplies the MySQL dialect to the JDBC layer through IDatabaseTool. It builds SELECT text with
 * an optional WHERE, limit and offset, and quotes table and column names with backticks. It uses
 * the database name as the schema name, sets what the crawler collects, and converts values
 * between crawled column types, stored Quavera values and query results. The methods keep no
 * state. Anything not handled here falls through to the IDatabaseTool defaults via super calls, so
 * only MySQL differences live in this class.
 */
package com.quavera.nativemodule.dbmsTools;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.jdbc.InfoHelperTable;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTable;
import com.quavera.nativemodule.mysql.MySQL;
import com.quavera.nativemodule.mysql.MySQLModuleSqlFunction;
import com.quavera.nativemodule.mysql.MySQLModuleSqlTable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.JDBCType;
import java.sql.Time;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import schemacrawler.schema.Column;
import schemacrawler.schema.ColumnDataType;
import schemacrawler.schemacrawler.ExcludeAll;
import schemacrawler.schemacrawler.IncludeAll;
import schemacrawler.schemacrawler.SchemaCrawlerOptions;
import schemacrawler.schemacrawler.SchemaInfoLevelBuilder;

/**
 * MySQL specific dbm tools
 * 
 */
public class MySQLDatabaseTool implements IDatabaseTool
{

    @Override
    public String getDbmsSelectQuery(String query, String limit, String offset, String table, AbstractClientDataModel model, com.quavera.nativemodule.Request r)
    {
        // An offset without a limit is accepted and simply ignored, but a limit without an offset
        // is rejected through MySQL.AOM, because the limit clause always appends an offset.
        if(offset == null && limit != null){
            MySQL.AOM.throwException(r.getApplicationName(),"offset is null, which should only be the case if limit is null too. This is likely due to an internal assignment error.");
        }
        String result = null;
        String finalQuery = "";
        // A null or whitespace-only query yields no WHERE clause, so every row of the table is
        // selected.
        if (query != null && !query.trim().isEmpty())
        {
            finalQuery = " WHERE " + query;
        }
            // The query text is concatenated as given; e.g. query "id = 3", table "`t`", limit
            // "10", offset "20" gives "SELECT * FROM `t` WHERE id = 3 limit 10 offset 20".
            result = "SELECT * FROM " + table + finalQuery;
            if (limit != null){
                result += " limit " + limit + " offset " + offset;
            }
        return result;
    }

    @Override
    public String getQualifiedTableName(JdbcModuleSqlTable model, Request r)
    {
        // The stored table name is wrapped in backticks, so orders becomes `orders`, letting names
        // that clash with MySQL keywords be used.
        String tableName = new InfoHelperTable().getDbNameForModel(model, r);
        char quote = '`';
        String fullyQualifiedName = quote + tableName + quote;
        return fullyQualifiedName;
    }

    @Override
    public String getInclusionSchemaName(String dbName, String schemaName, String driver, String appName)
    {
        // In MySQL a schema is the same thing as a database, so the schema name argument plays no
        // part here or in the display name below.
        return dbName;
    }

    @Override
    public String getDisplaySchemaName(String dbName, String schemaName, String driver, String appName)
    {
        return dbName;
    }

    @Override
    public SchemaCrawlerOptions getCrawlerOptions()
    {
        final SchemaCrawlerOptions options = new SchemaCrawlerOptions();
        // Detailed metadata is crawled for every column, while routines are excluded so stored
        // procedures and functions are not collected.
        options.setSchemaInfoLevel(SchemaInfoLevelBuilder.detailed());
        options.setColumnInclusionRule(new IncludeAll());
        options.setRoutineInclusionRule(new ExcludeAll());
        return options;
    }

    @Override
    public Class<?> getFunctionParent()
    {
        return MySQLModuleSqlFunction.class;
    }

    @Override
    public String getParentModuleName()
    {
        return MySQL.class.getSimpleName();
    }

    @Override
    public Class<?> getTableParent()
    {
        return MySQLModuleSqlTable.class;
    }

    @Override
    public String getDelimiter()
    {
        return ";";
    }

    @Override
    public String getEscapedColumnName(String columnName)
    {
        return "`" + columnName + "`";
    }

    @Override
    public String convertCrawledColumnToQuaveraType(Column column)
    {
        String result = null;
        ColumnDataType columnDataType = column.getColumnDataType();
        // Only the type names listed below set a result; any other name leaves it null and is
        // resolved by the interface default after the switch.
        switch (columnDataType.getName())
        {
            case "BIT":
            {
                // BIT(1) and BIT(0) map to Long; wider BIT values are offered
                // as a File column type, to be able to retrieve the objects
                if (column.getSize() == 1)
                {
                    result = "Long";
                }
                else if (column.getSize() == 0)
                {
                    result = "Long";
                }
                else
                {
                    result = "File";
                }
                break;
            }
            // These spatial types are exposed as text; GEOMETRY, LINESTRING and POLYGON are not
            // listed and go to the default mapping.
            case "POINT":
            case "MULTIPOINT":
            case "MULTILINESTRING":
            case "MULTIPOLYGON":
            case "GEOMETRYCOLLECTION":
            {
                result = "String";
                break;
            }
        }

        if (result == null)
        {
            result = IDatabaseTool.super.convertCrawledColumnToQuaveraType(columnDataType);
        }
        return result;
    }

    @Override
    public Object convertQuaveraTypeValueToJavaSqlTypeValue(Object value, JDBCType jdbcType)
    {
        // Null passes through unchanged, so a null column value is bound as-is.
        if(value != null){
            // Some data types need special handling
            switch (jdbcType)
            {
                case TIME:
                {
                    // TIME and DATE values must arrive as java.util.Date; the epoch milliseconds
                    // are rewrapped in the matching java.sql type the driver expects.
                    value = new Time(((Date) value).toInstant().toEpochMilli());
                    break;
                }
                case DATE:
                {
                    value = new java.sql.Date(((Date) value).toInstant().toEpochMilli());
                    break;
                }
                case DECIMAL:
                case NUMERIC:
                {
                    // Going through toString keeps the decimal digits as printed, e.g. Double 12.5
                    // becomes "12.5" and then BigDecimal 12.5, rather than a binary expansion of
                    // the double.
                    value = new BigDecimal(value.toString());
                    break;
                }
            }
        }
        return value;
    }
    
    /**
     * Special handling for byte array to String conversion
     * and BigInteger to long conversion
     */
    @Override
    public Object convertQueryResultValueToQuaveraTypeValue(Object dbValue,
            String dbSpecificTypeName, Class<?> quaveraFieldType)
    {
        Object result = null;
        // dbValue must not be null, since its class is read first; a value already of the
        // requested type is returned unchanged.
        if (dbValue.getClass().equals(quaveraFieldType))
        {
            result = dbValue;
        }
        else if(dbValue.getClass().equals(byte[].class) && quaveraFieldType.equals(String.class)){
            byte[] dbValueConverted = (byte[])dbValue;
            // Binary data requested as String becomes uppercase hex with a 0x prefix, e.g. bytes
            // 0A FF give "0x0AFF".
            result = "0x" + DatatypeConverter.printHexBinary(dbValueConverted);
        }
        else if (dbValue.getClass().equals(BigInteger.class))
        {
            BigInteger dbValueConverted = (BigInteger) dbValue;
            // Any BigInteger becomes a long, whatever type was requested; longValue keeps only the
            // low 64 bits, so 2^64−1 comes out as −1.
            result = dbValueConverted.longValue();
        }
        else
        {
            result = IDatabaseTool.super.convertQueryResultValueToQuaveraTypeValue(dbValue, dbSpecificTypeName, quaveraFieldType);
        }
        return result;
    }

}
