package com.quavera.nativemodule.dbmsTools;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.jdbc.JDBC;
import com.quavera.nativemodule.jdbc.JdbcModuleSqlTable;

import java.math.BigDecimal;
import java.sql.JDBCType;

import schemacrawler.schema.Column;
import schemacrawler.schema.ColumnDataType;
import schemacrawler.schemacrawler.SchemaCrawlerOptions;

/**
 * Provides utility methods for various {@link DBMS} 
 */
public interface IDatabaseTool {

    /**
     * In order to retrieve data from data source,
     * a query is required to be build.
     * To support different DBMS (e.g. Oracle, MS SQL Server, ...), the query must respect the
     * naming conventions of the DBMS it refers to.
     *
     * @param query the condition of the rows, without "WHERE"; may be empty
     * @param limit the number of rows to return at most, or null for all
     * @param offset the number of rows to skip
     * @param table the qualified table name, or a function call
     * @param model
     * @param r
     * @return a query
     */
	String getDbmsSelectQuery(String query, String limit, String offset, String table, AbstractClientDataModel model, Request r);
	
	
	/**
	 * {@link IDatabaseTool}s are able to create different kind of
	 * database specific fully qualified table name 
	 * for both inclusion string comparison and displaying for user
	 * 
	 * @param model
	 * @param r
	 * @return
	 */
	String getQualifiedTableName(JdbcModuleSqlTable model, Request r);	
	
	
	/**
	 * @param dbName name of the crawled database
	 * @param schemaName crawled schema name
	 * @param driver JDBC driver class name
	 * @param appName name of the app that the crawl is for
	 * @return strings like 'information_schema' or null
	 */
	String getInclusionSchemaName(String dbName, String schemaName, String driver, String appName);
	

	/**
	 * @return the special {@link SchemaCrawlerOptions} according to info type and schema name
	 * when necessary, for enabling display schemaname or special inclusion and display rules
	 */
	SchemaCrawlerOptions getCrawlerOptions();
	
	/**
	 * @return the parent class for tables
	 */
	Class<?> getTableParent();
	
	/**
	 * @return the parent class for functions
	 */
	Class<?> getFunctionParent();
	
	/**
	 * This returns the AOM name for the actual used {@link IDatabaseTool}
	 * 
	 * @return the AOM name
	 */
	String getParentModuleName();

	/**
	 * @param dbName name of the crawled database
	 * @param schemaName crawled schema name
	 * @param driver JDBC driver class name
	 * @param appName name of the app that the crawl is for
	 * @return the schema which should be prepended to the table name.
	 */
	String getDisplaySchemaName(String dbName, String schemaName, String driver, String appName);

	
	/**
	 * @return the used delimiter character for the actual {@link DBMS}
	 */
	String getDelimiter();

	
	/**
	 * @param columnName as it appears in 'select COLUMN_NAME qry'
	 * @return corrected name to be put into double quotes for further queries
	 */
	String getEscapedColumnName(String columnName);

	/**
	 * 
	 * @param column
	 * @return quavera type for related crawled column
	 */
	default String convertCrawledColumnToQuaveraType(Column column) {
		return convertCrawledColumnToQuaveraType(column.getColumnDataType());
	}
	
	/**
	 * 
	 * @param columnDataType
	 * @return quavera type for related crawled columnDataType
	 */
	default String convertCrawledColumnToQuaveraType(ColumnDataType columnDataType) {
		String result = null;

		// The switch works on the java.sql type name string, so a driver type whose name is not
		// listed falls through to the default.
		String sqlTypeName = columnDataType.getJavaSqlType().getJavaSqlTypeName();
		switch (sqlTypeName) {
		case "CHAR":
		case "VARCHAR":
		case "LONGVARCHAR":
		case "NCHAR":
		case "NVARCHAR":
		case "LONGNVARCHAR":
		case "XML":
		case "SQLXML":
		case "CLOB":
		case "NCLOB":
		case "DATALINK":
			result = "String";
			break;

		case "TINYINT":
		case "SMALLINT":
		case "INTEGER":
		case "BIGINT":
		// BIT and BOOLEAN become Long, so a boolean column is stored as a number;
		// convertQueryResultValueToQuaveraTypeValue turns true into 1 and false into 0.
		case "BIT":
		case "BOOLEAN":
			result = "Long";
			break;

		// NUMERIC and DECIMAL are types that support exact decimal arithmetic, whereas REAL, DOUBLE, and FLOAT are
		// types that map to approximating floating point types.
		// All of them are mapped to "Double", so precision may be lost for big exact values.
		case "REAL":
		case "DOUBLE":
		case "NUMERIC":
		case "DECIMAL":
		case "FLOAT":
			result = "Double";
			break;

		case "DATE":
		case "TIME":
		case "TIMESTAMP":
			result = "Date";
			break;

		// ARRAY and STRUCT are both represented as Map.
		case "ARRAY":
		case "STRUCT":
			result = "Map";
			break;

		case "BINARY":
		case "VARBINARY":
		case "LONGVARBINARY":
		case "BLOB":
			result = "File";
			break;

		// Types that are not listed, such as OTHER or REF, produce null, so callers must handle a
		// column with no quavera type.
		default:
			break;
		}

		return result;
	}
	
	
	/**
	 * 
	 * @param column
	 * @return the jdbc type of the given column
	 */
	default JDBCType convertColumnToJdbcType(Column column) {
		JDBCType result = null;
		
		// Integer.MAX_VALUE is the crawler library's value for a type it cannot map;
		// JDBCType.valueOf would throw IllegalArgumentException on it.
		int typeId = column.getColumnDataType().getJavaSqlType().getJavaSqlType();
		
		if(typeId == Integer.MAX_VALUE) {
			// This throws through the platform, so the valueOf call below only runs for codes the
			// library could map.
			JDBC.AOM.throwException("", "A column has a type that can't be mapped to a JDBC type in the crawler library: " + column.getName() + "; "
					+ "columnDataType: " + column.getColumnDataType() + "; "
					+ "javaSqlType: " + column.getColumnDataType().getJavaSqlType());
		}
		
		result = JDBCType.valueOf(typeId);
		
		return result;
	}
	
	
	/**
	 * Converts a value of an quavera type to a value suited for inserting into a column of the given
	 * {@link JDBCType}. The default implementation returns the value unchanged.
	 * 
	 * @param quaveraTypedValue
	 * @param jdbcType
	 * @return converted value for inserting to the database
	 */
	default Object convertQuaveraTypeValueToJavaSqlTypeValue(Object quaveraTypedValue, JDBCType jdbcType) {
		return quaveraTypedValue;
	}
	

	/**
	 * This method converts the queried value from the jdbc driver to the expected type
	 * 
	 * @param dbValue
	 * @param dbSpecificTypeName can be null
	 * @param quaveraFieldType
	 * @return object suited for the quaveraFieldType param type
	 */
	default Object convertQueryResultValueToQuaveraTypeValue(Object dbValue, String dbSpecificTypeName, Class<?> quaveraFieldType) {
		Object result = null;
		
		// dbValue must not be null; getClass() would throw a NullPointerException. The exact class
		// must match, so subclasses take the later branches.
		if(dbValue.getClass().equals(quaveraFieldType)) {
			result = dbValue;
		} else if (quaveraFieldType.equals(Long.class) && dbValue.getClass().equals(Boolean.class)) {
			boolean booleanValue = (Boolean)dbValue;
			result = booleanValue ? 1L : 0L;
		} else if (quaveraFieldType.equals(Long.class) && (dbValue.getClass().equals(Integer.class) 
				|| dbValue.getClass().equals(Short.class))) {
			result = ((Number)dbValue).longValue();
		} else if ((quaveraFieldType.equals(Double.class) && dbValue.getClass().equals(Float.class)) 
				|| dbValue.getClass().equals(BigDecimal.class)) {  // for unsupported BigDecimal, this conversion may lose precision
			// Going through toString keeps the decimal digits that were printed, so 0.1f becomes
			// 0.1 and not 0.10000000149011612.
			result = Double.parseDouble(dbValue.toString());
		} else {
			// Any other combination is passed through unchanged, so the value may not be of type
			// quaveraFieldType.
			result = dbValue;
		}
		
		return result;
	}

	
	
	
	
	
}
