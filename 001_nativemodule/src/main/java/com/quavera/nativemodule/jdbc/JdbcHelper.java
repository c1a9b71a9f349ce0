package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Request;
import com.quavera.nativemodule.dbmsTools.IDatabaseTool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;

/**
 * Process-wide singleton that builds SQL statements from request queries and maps result rows onto
 * model objects by reflection; statement details specific to a database come from the
 * IDatabaseTool set on it.
 */
public class JdbcHelper
{

    /**
     * Helper singleton object
     */
    private static JdbcHelper helperInstance = null;

    /**
     * This Attribute defines a {@link IDatabaseTool} for a database.
     */
    private IDatabaseTool databaseTool = null;

    /**
     * Get a singleton to the JdbcHelper.
     * 
     * @return JdbcHelper
     */
    public static JdbcHelper getHelper()
    {
        // Created on first call; a fresh instance has no database tool until setDatabaseTool is
        // called, and statement construction needs one.
        if (helperInstance == null)
        {
            helperInstance = new JdbcHelper();
        }

        return helperInstance;
    }

    /**
     * Sets the {@link JdbcHelper} object itself to null.
     */
    public static void setHelperToNull()
    {
        // The next getHelper call then creates a new instance whose database tool is null again.
        if (helperInstance != null)
        {
            helperInstance = null;
        }
        return;
    }

    // ---------------------------Get magic calls starts here---------------------------

    /**
     * Select data from a table.
     *
     * @param <T>
     *            the class to be returned.
     * @param modelClass
     *            the class to be returned.
     * @param query
     *            the query, may contain limit and offset.
     * @param table
     *            the table to select from.
     * @param model
     *            the model which is used to get a connection.
     * @param request
     *            An {@link Request}.
     * @return the result list.
     */
    public <T extends AbstractClientDataModel> List<T> query(Class<?> modelClass, String query, String table, AbstractClientDataModel model, Request request)
    {
        List<T> result = new ArrayList<T>();

        // One connection per call, closed when the try block ends, so all rows are read inside it.
        try (Connection conn = JDBC.connect(request.getApplicationName(), request.getSystem(), model.getModuleName(), request);)
        {
            // prepare SQL query
            String finalStatement = JdbcHelper.constructFinalStatement(table, query, model, request);

            JDBC.AOM.log(request.getApplicationName(), "constructed final statement: " + finalStatement);

            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(finalStatement);

            // The result set belongs to this connection, so it has to be turned into model objects
            // before the block closes it.
            result = this.processResults(modelClass, rs, model, JDBC.DEFAULT_REF_RES_LEVEL, request);

        }
        catch (Exception e)
        {
            // If throwException returns instead of throwing, the method goes on and returns the
            // empty list.
            JDBC.AOM.logError(request.getApplicationName(), e);
            JDBC.AOM.throwException(request.getApplicationName(), e.getMessage());
        }

        JDBC.AOM.log(request.getApplicationName(), "returning " + result.size() + " results");
        return result;
    }


    /**
     * Select data from a table.
     * 
     * @param <T>
     *            the class to be returned.
     * @param modelClass
     *            The the class to be returned.
     * @param model
     *            the JdbcModuleSqlTable which is used to get a connection.
     * @param request
     *            An {@link Request}.
     * @param queryWithQuestionmarks
     *            The Query with Questionmarks.
     * @param values
     *            the values for the Questionmarks.
     * @return the result list.
     */
    public <T extends AbstractClientDataModel> List<T> query(Class<?> modelClass, JdbcModuleSqlTable model, Request request,
            String queryWithQuestionmarks, Object... values)
    {

        List<T> result = new ArrayList<T>();

        try (Connection conn = JDBC.connect(request.getApplicationName(), request.getSystem(), model.getModuleName(), request);)
        {
            // Applies only to this connection, which is closed at the end of the block.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // prepare SQL query
            String tableName = getHelper().getDatabaseTool().getQualifiedTableName(model, request);

            // The question marks pass through unchanged; only order by, limit, offset and the
            // literal createdAt condition are rewritten.
            String finalStatement = JdbcHelper.constructFinalStatement(tableName, queryWithQuestionmarks, model, request);

            PreparedStatement prepStat = conn.prepareStatement(finalStatement);
            // JDBC parameter indexes start at 1: values[0] binds the first question mark. With no
            // values nothing is bound.
            for (int i = 0; i < values.length; i++)
            {
                prepStat.setObject(i + 1, values[i]);
            }
            ResultSet rs = prepStat.executeQuery();

            result = this.processResults(modelClass, rs, model, JDBC.DEFAULT_REF_RES_LEVEL, request);

        }
        catch (Exception e)
        {
            JDBC.AOM.logError(request.getApplicationName(), e);
            JDBC.AOM.throwException(request.getApplicationName(), e.getMessage());
        }

        JDBC.AOM.log(request.getApplicationName(), "returning " + result.size() + " results");
        return result;
    }

    /**
     * Converts the rows of a result set into model objects, filling their fields via reflection.
     *
     * @param <T>
     *            the class to be returned.
     * @param modelClass
     *            the class to be returned.
     * @param rs
     *            the result set to read.
     * @param model
     *            the model the rows belong to.
     * @param refResLevel
     *            0 leaves references unresolved, otherwise referenced objects are created.
     * @param request
     *            An {@link Request}.
     * @return the created model objects.
     */
    @SuppressWarnings("unchecked")
    private <T extends AbstractClientDataModel> List<T> processResults(Class<?> modelClass, ResultSet rs, AbstractClientDataModel model, int refResLevel,
            Request request)
    {
        // modelClass must be a JdbcModuleSqlTable or JdbcModuleSqlFunction type; for any other
        // class this helper is null.
        IInfoHelper modelHelper = JdbcHelper.createInfoHelper(modelClass);

        String modelName = model.getModelName();

        Map<String, String> tableAttributes = modelHelper.getColumnAttributeMapping(model, request);
        Map<String, String> metaModelAttributes = modelHelper.getMetaModelMapping(model, request);
        List<ForeignKeyInfo> foreignKeyInfo = modelHelper.getForeignKeyInfos(model, request);

        List<String> primaryKeyNameList = modelHelper.getPrimaryKeyNameList(model, request);
        List<String> idColumns = null;
        // Tables without a primary key identify their rows by the columns getNoPkIdColumns
        // returns.
        if (primaryKeyNameList == null || primaryKeyNameList.size() == 0)
        {
            idColumns = modelHelper.getNoPkIdColumns(model, request);
        }
        else
        {
            idColumns = primaryKeyNameList;
        }

        List<T> result = new ArrayList<T>();
        try (Connection conn = JDBC.connect(request.getApplicationName(), request.getSystem(), model.getModuleName(), request);)
        {
            // A throwaway instance used only to look up the public "model" field once; every row
            // object has the same class, so the Field is reused.
            AbstractClientDataModel aomClassObjForField = (AbstractClientDataModel) JDBC.AOM.createObject(request.getApplicationName(), model.getModuleName(),
                    modelName, request);
            Field modelField = aomClassObjForField.getClass().getField("model");
            modelField.setAccessible(true);

            while (rs.next())
            {
                JDBC.AOM.log(request.getApplicationName(), "row nr: " + rs.getRow());

                AbstractClientDataModel aomClassObj = (AbstractClientDataModel) JDBC.AOM.createObject(request.getApplicationName(), model.getModuleName(),
                        modelName, request);
                ResultSetMetaData rsMetaData = rs.getMetaData();
                int columnCount = rs.getMetaData().getColumnCount();
                Map<String, Object> columnValues = new HashMap<String, Object>();
                for (int i = 1; i <= columnCount; i++)
                {
                    // Keyed by column name: if two columns share a name, the later one wins.
                    columnValues.put(rsMetaData.getColumnName(i), rs.getObject(i));
                } // for
                // The foreign id is set before the fields are filled because image and file URLs
                // below include it.
                aomClassObj.setForeignId(modelHelper.createForeignId(columnValues, idColumns));
                Object underlyingModel = modelField.get(aomClassObj);
                // Only fields declared on the class of the inner model are mapped, not inherited
                // ones; fields starting with "_" and static fields are skipped.
                for (Field field : underlyingModel.getClass().getDeclaredFields())
                {
                    if (!field.getName().startsWith("_")) // hide internal fields
                    {
                        field.setAccessible(true);
                        if (!Modifier.isStatic(field.getModifiers()))
                        {

                            String fieldName = field.getName();
                            String columnName = tableAttributes.get(fieldName);

                            boolean isImageOrFile = false;
                            // For field "photo" this is "getPhotoURL"; if the class declares such
                            // a getter, the field is treated as an image or file.
                            String possibleUrlMethodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1) + "URL";
                            try
                            {
                                underlyingModel.getClass().getDeclaredMethod(possibleUrlMethodName);
                                isImageOrFile = true;
                                // column is an image or a file
                            }
                            catch (NoSuchMethodException e)
                            {
                                // Do nothing, no file or image
                            }

                            boolean errorOrForeignKey = false;
                            // A field with no mapped column is handled as a reference to another
                            // model.
                            if (columnName == null)
                            {
                                errorOrForeignKey = true;
                            }


                            if (errorOrForeignKey)
                            {
                                // handle foreign keys
                                // if refResLevel is 0, the referenced object is not resolved
                                if (refResLevel == 0)
                                {
                                    field.set(underlyingModel, null);
                                }
                                else
                                {

                                    String upperCaseFieldName = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                                    // The getter's return type names the referenced meta model,
                                    // e.g. a getter returning Customer gives "Customer", used both
                                    // for the table lookup and to create the referenced object.
                                    Class<?> refClass = underlyingModel.getClass().getDeclaredMethod("get" + upperCaseFieldName).getReturnType();
                                    String refMetaModelName = refClass.getSimpleName();

                                    // get the name of the table to which the foreign key refers
                                    String refTableName = metaModelAttributes.get(refMetaModelName);

                                    List<ReferenceColumnInfo> refColumnInfoList = modelHelper.getForReferenceColumnInfoForForeignKeyInfos(field.getName(),
                                            foreignKeyInfo);
                                    List<String> refColumnNameList = new ArrayList<String>();
                                    String foreignId = "";

                                    for (ReferenceColumnInfo referenceColumnInfo : refColumnInfoList)
                                    {
                                        try
                                        {
                                            Field referenceColumnInfoModelField = referenceColumnInfo.getClass().getField("model");
                                            Object referenceColumnInfoModel = referenceColumnInfoModelField.get(referenceColumnInfo);
                                            // get the name of the referenced column in the table; this is the name used in foreignId
                                            String refColName = JdbcHelper.callGetterViaReflection(referenceColumnInfoModel, "getReferenceColumnName");
                                            String fkColName = JdbcHelper.callGetterViaReflection(referenceColumnInfoModel, "getColumnName");
                                            refColumnNameList.add(refColName);
                                            // Reads the foreign key column of the current row, not
                                            // the referenced table.
                                            Object refColValue = rs.getObject(fkColName);
                                            if (refColValue != null)
                                            {
                                                // Builds "id=7&tenant=3" from columns id=7 and
                                                // tenant=3; null values are left out.
                                                foreignId += (refColName + "=" + refColValue.toString() + "&");
                                            }
                                        } // try
                                        catch (Exception e)
                                        {
                                            // Any failure while reading one reference column
                                            // aborts with HTTP 500.
                                            JDBC.AOM.throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), e.toString());
                                        } // catch

                                    } // for

                                    // Drops the trailing "&"; when every key column was null the
                                    // foreign id stays "".
                                    foreignId = (foreignId.isEmpty()) ? ("") : foreignId.substring(0, foreignId.lastIndexOf("&"));

                                    JDBC.AOM.log(request.getApplicationName(),
                                            "Resolved foreign key to column(s) " + refColumnNameList.toString() + " of " + refTableName);
                                    // The referenced object only carries its foreign id here; none
                                    // of its other fields are loaded.
                                    AbstractClientDataModel newReferencedModel = (AbstractClientDataModel) JDBC.AOM.createObject(request.getApplicationName(),
                                            model.getModuleName(), refMetaModelName, request);
                                    newReferencedModel.setForeignId(foreignId);

                                    Method setRefMethod = underlyingModel.getClass().getMethod("set" + upperCaseFieldName, refClass);
                                    
                                    Field newReferencedModelModelField = newReferencedModel.getClass().getField("model");
                                    // The setter takes the inner "model" object, not the wrapper,
                                    // because its parameter type is refClass.
                                    setRefMethod.invoke(underlyingModel, newReferencedModelModelField.get(newReferencedModel));
                                }
                            }
                            else
                            {

                                // The index is needed only to ask the metadata for the column type
                                // name specific to the database.
                                int columnIndex = rs.findColumn(columnName);
                                Object dbValue = rs.getObject(columnName);
                                if (dbValue == null)
                                {
                                    // SQL NULL is written as null; a primitive field rejects that
                                    // with IllegalArgumentException, which the outer catch handles
                                    // for the whole result.
                                    field.set(underlyingModel, dbValue);
                                }
                                else
                                {
                                    Class<?> quaveraFieldType = field.getType();
                                    Object convertedValue = null;
                                    // special handling for files
                                    if (isImageOrFile)
                                    {
                                        // convert dbValue if quavera field type is String and dbValue type is blob
                                        if (quaveraFieldType.equals(String.class) && dbValue.getClass().getName().equals("[B"))
                                        {
                                            // App "shop", module "M", model "Item", foreign id
                                            // "id=5", column "photo" gives
                                            // "/yambas/rest/apps/shop/models/M/Item/id=5/photo".
                                            String urlForImageOrFile = "/yambas/rest/apps/" + request.getApplicationName() + "/models/" + model.getModuleName()
                                                    + "/" + modelName + "/" + aomClassObj.getForeignId() + "/" + columnName;
                                            convertedValue = urlForImageOrFile;
                                        }

                                    }
                                    else
                                    {
                                        String dbSpecificTypeName = rs.getMetaData().getColumnTypeName(columnIndex);
                                        convertedValue = this.getDatabaseTool().convertQueryResultValueToQuaveraTypeValue(dbValue, dbSpecificTypeName,
                                                quaveraFieldType);
                                    } // else
                                    // Null from the conversion means no conversion was done, so
                                    // the raw database value is tried as is.
                                    if (convertedValue != null)
                                    {
                                        field.set(underlyingModel, convertedValue);
                                    } // if
                                    else
                                    {
                                        try
                                        {
                                            // just try
                                            field.set(underlyingModel, dbValue);
                                        }
                                        catch (IllegalArgumentException ex)
                                        {

                                            JDBC.AOM.logError(request.getApplicationName(), ex);
                                            model.throwException("Error: Class field type differs from table column type. Class field " + "\"" + field.getName()
                                                    + "\"" + " QuaveRa type: " + quaveraFieldType.toString() + "; table column type: " + dbValue.getClass().toString());
                                        }

                                    } // else
                                }
                            } // else -> handling foreign keys and non foreign keys
                        }
                    }
                }
                // Unchecked: T is taken to match the class AOM creates for modelName.
                result.add((T) aomClassObj);
                JDBC.AOM.log(request.getApplicationName(), "Added elem: " + aomClassObj);
            }


        }
        catch (Exception e)
        {
            JDBC.AOM.logError(request.getApplicationName(), e);
            JDBC.AOM.throwException(request.getApplicationName(), e.getMessage());
        }
        return result;
    }


    /**
     * Handles the file handling; currently does nothing.
     */
    private static void handleFile()
    {
    }

    /**
     * Creates an instance of an IInfoHelper matching the given model class.
     * 
     * @param modelClass
     *            the model class
     * @return IInfoHelper either a {@link InfoHelperTable} or {@link InfoHelperFunction}, or null for other classes
     */
    public static IInfoHelper createInfoHelper(Class<?> modelClass)
    {
        IInfoHelper returnHelper;

        // Table is checked first, so a class matching both kinds gets an InfoHelperTable.
        if (JdbcModuleSqlTable.class.isAssignableFrom(modelClass))
        {
            returnHelper = new InfoHelperTable();
        }
        else if (JdbcModuleSqlFunction.class.isAssignableFrom(modelClass))
        {
            returnHelper = new InfoHelperFunction();
        }
        else
        {
            returnHelper = null;
        }



        return returnHelper;
    }

    /**
     * Calls the method of the object, which has the name specified with String methodName
     * 
     * @param <T>
     *            the class to be returned.
     * @param object
     *            Object on which the method should be called
     * @param methodName
     *            Name of method which should be called
     * @return return value of the method call
     * @throws Exception
     *             The Exception in the case of a problem.
     */
    @SuppressWarnings("unchecked")
    public static <T> T callGetterViaReflection(Object object, String methodName) throws Exception
    {
        // A null parameter-type array means no parameters, so only public no-argument methods,
        // inherited ones included, are found.
        Method getter = object.getClass().getMethod(methodName, null);

        // Unchecked cast: a return type that does not match T fails where the caller uses the
        // value.
        return (T) getter.invoke(object, null);
    }

    /**
     * Get the full constructed SQL condition.
     * 
     * @param columnName
     *            the column name to check against
     * @param jdbcType
     *            the column type
     * @param columnValue
     *            the column value to check against
     * @return "" if columnValue == null, otherwise the SQL condition
     */
    public String getSQLCondition(String columnName, JDBCType jdbcType, Object columnValue)
    {

        // "" lets a caller skip the condition when there is no value.
        if (columnValue == null)
        {
            return "";
        }

        String stringVal = columnValue.toString();

        // Only character types are quoted, with single quotes doubled: O'Brien becomes 'O''Brien'.
        // All other types go in unquoted via toString, e.g. "age = 42".
        if (JDBCType.VARCHAR.equals(jdbcType) || JDBCType.NVARCHAR.equals(jdbcType) || JDBCType.LONGVARCHAR.equals(jdbcType)
                || JDBCType.LONGNVARCHAR.equals(jdbcType) || JDBCType.CHAR.equals(jdbcType) || JDBCType.NCHAR.equals(jdbcType))
        {
            // escape quotes inside the literal
            stringVal = "'" + stringVal.replace("'", "''") + "'";
        }

        return columnName + " = " + stringVal + "";
    }

    /**
     * Get the full constructed SQL condition.
     * 
     * @param columnName
     *            the column name to check against
     * @param columnType
     *            the column type
     * @param columnValue
     *            the column value to check against
     * @return "" if columnValue == null, otherwise the SQL condition
     */
    public String getSQLCondition(String columnName, Class<?> columnType, String columnValue)
    {

        if (columnValue == null)
        {
            return "";
        }

        String stringVal = columnValue;

        // Only String.class is quoted; for any other type the value is inserted exactly as given.
        if (String.class.equals(columnType))
        {
            // escape quotes inside the literal
            stringVal = "'" + stringVal.replace("'", "''") + "'";
        }

        return columnName + " = " + stringVal + "";
    }

    /**
     * Returns the JDBC driver class name configured for the module of the model.
     *
     * @param model
     *            the model whose module is looked up.
     * @param request
     *            An {@link Request}.
     * @return the driver name, or "" if no schema info was found.
     */
    public String getJdbcDriverName(AbstractClientDataModel model, Request request)
    {
        String returnStr = "";
        SchemaInfo myInfo = JdbcHelper.getSchemaInfo(model, request);

        if (myInfo != null)
        {
            Object driver = myInfo.getJdbcDriverClass();
            // Returns "" when no single schema info matches the module.
            returnStr = driver.toString();
        }
        return returnStr;
    }


    /**
     * Returns the database schema name configured for the module of the model.
     *
     * @param model
     *            the model whose module is looked up.
     * @param request
     *            An {@link Request}.
     * @return {@link String} the schema name, or null if no schema info was found.
     */
    public String getSchemaNameByModel(JdbcModuleSqlTable model, Request request)
    {
        String returnString = null;
        SchemaInfo myInfo = JdbcHelper.getSchemaInfo(model, request);

        if (myInfo != null)
        {
            Object schemaName = myInfo.getDbSchemaName();

            returnString = schemaName.toString();
        }
        return returnString;
    }

    // ---------------------------Get magic calls ends here---------------------------

    /**
     * Counts the rows matching the query.
     *
     * @param query
     *            the query.
     * @param table
     *            the table to count in.
     * @param model
     *            the model which is used to get a connection.
     * @param request
     *            An {@link Request}.
     * @return the number of rows.
     */
    public long count(String query, String table, AbstractClientDataModel model, Request request)
    {
        long size = 0;
        String finalStatement = JdbcHelper.constructFinalStatement(table, query, model, request);
        // Turns the paged select into a count: "SELECT * FROM t WHERE a = 1;" becomes "SELECT
        // COUNT(*) FROM t WHERE a = 1;". Matching is case-sensitive and replaces only the first
        // occurrence.
        finalStatement = finalStatement.replaceFirst("SELECT \\*", "SELECT COUNT(*)");
        finalStatement = finalStatement.replaceFirst("limit \\d+", "");
        finalStatement = finalStatement.replaceFirst("offset \\d+", "");
        finalStatement = finalStatement.replaceFirst("order by \\w+", "");
        // Removes the row-number filter up to, but not including, the next ";", so the delimiter
        // stays.
        finalStatement = finalStatement.replaceFirst(" WHERE MyDerivedTable\\.RowNum [^;]*", "");

        JDBC.AOM.log(request.getApplicationName(), "constructed final statement: " + finalStatement);
        try (Connection conn = JDBC.connect(request.getApplicationName(), request.getSystem(), model.getModuleName(), request);)
        {
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(finalStatement);
            if (rs.next())
            {
                // Zero stays the result when the count query returns no row.
                size = rs.getLong(1);
            }
        }
        catch (Exception e)
        {
            JDBC.AOM.logError(request.getApplicationName(), e);
            JDBC.AOM.throwException(request.getApplicationName(), e.getMessage());
        }

        JDBC.AOM.log(request.getApplicationName(), "returning " + size + " results");
        return size;
    }

    /**
     * Remove unwanted characters introduced by SchemaCrawler.
     * 
     * @param name
     *            The name string from which to remove those lousy characters.
     * @return The cleaned string.
     */
    public String removeMysteriousSchemaCrawlerCharacters(String name)
    {
        // Java turns the escapes into ";0?", so every ";" with an optional following "0" is
        // removed: "ID;0" becomes "ID".
        return name.replaceAll("\u003B\u0030?", "");
    }

    /**
     * Sets the {@link #databaseTool}.
     *
     * @param databaseTool
     *            Tool for the database.
     */
    public void setDatabaseTool(IDatabaseTool databaseTool)
    {
        this.databaseTool = databaseTool;
    }

    /**
     * @return The saved {@link #databaseTool}.
     */
    public IDatabaseTool getDatabaseTool()
    {
        return this.databaseTool;
    }

    /**
     * Looks up the schema info of the module of the model.
     *
     * @param model
     *            the model whose module is looked up.
     * @param request
     *            An {@link Request}.
     * @return {@link SchemaInfo} the schema info, or null unless exactly one was found.
     */
    private static SchemaInfo getSchemaInfo(AbstractClientDataModel model, Request request)
    {

        SchemaInfo returnInfo = null;
        // Filter string in the form moduleAOMName=="<module name>".
        IModel<?>[] dataArray = JDBC.AOM.findByNames(request.getApplicationName(), "JDBC", "SchemaInfo", "moduleAOMName==\"" + model.getModuleName() + "\"",
                request);

        // Zero or several matches both give null.
        if (dataArray != null && dataArray.length == 1)
        {
            returnInfo = (SchemaInfo) dataArray[0];
        }
        return returnInfo;
    }

    /**
     * Constructs an SQL query from the request parameter values. Removes all "order by" clauses to avoid an SQL exception on
     * columns that don't exist in the table.
     *
     * @param table
     *            Name of the table to query (may be within a schema separated by a ".", e.g., my_schema.my_table)
     * @param query
     *            The actual query, limit size and starting offset.
     * @param model
     *            Database model.
     * @param request
     *            The actual request.
     * @return The constructed and cleaned query.
     */
    private static String constructFinalStatement(String table, String query, AbstractClientDataModel model, Request request)
    {
        // check if query contains order by. If so, make sure the column is among the columns of the
        // table because otherwise an exception will be thrown!
        // easiest way: remove the whole order by statement
        query = query.replaceAll("order by .+? (ASC|DESC){0,1}", "");
        // The lazy pattern above removes up to the next space plus an optional ASC or DESC: "a = 1
        // order by name ASC limit 10" becomes "a = 1 limit 10". This line drops only this exact
        // condition text.
        query = query.replace("createdAt > date(0)", "");
        query = query.trim();

        String finalStatement = null;
        String regExOffset = "offset (\\d+)";
        String regExLimit = "limit (\\d+)";
        Pattern patternOffset = Pattern.compile(regExOffset);
        Pattern patternLimit = Pattern.compile(regExLimit);
        Matcher matcherOffset = patternOffset.matcher(query);
        Matcher matcherLimit = patternLimit.matcher(query);

        String offset = null;
        String limit = null;

        // Only the first "offset n" counts; without one the offset defaults to "0".
        if (matcherOffset.find())
        {
            offset = matcherOffset.group(1);
        }
        else
        {
            offset = "0";
        }

        if (matcherLimit.find())
        {
            limit = matcherLimit.group(1);
        }
        else
        {
            // Without an explicit limit the app's configured default applies; the config value
            // must be a String for this cast.
            limit = (String) JDBC.APP_CONFIG_PROXY.getConfigValue(JDBC.DEFAULT_RESULT_LIMIT, request.getApplicationName(), request.getSystem());

            // A configured "0" means unlimited. If the offset is also the default, both become
            // null and a plain SELECT is built; an explicit offset stays and goes to the
            // DBMS-specific select with a null limit.
            if ("0".equals(limit))
            {
                // 0 means unlimited results. So set limit to null
                limit = null;

                // if limit is null now, offset has to be null, too (otherwise an error would result)
                if ("0".equals(offset))
                {
                    offset = null;
                }
            }
        }

        // Removes every limit and offset clause, including repeats whose values were ignored.
        query = query.replaceAll("offset (\\d+)", "");
        query = query.replaceAll("limit (\\d+)", "");
        query = query.trim();

        JDBC.AOM.log(request.getApplicationName(), "Removed limit and offset from query. query: " + query);
        if ((offset == null) && (limit == null))
        {
            // Table "s.t" with query "a = 1" gives "SELECT * FROM s.t WHERE a = 1"; an empty query
            // gives no WHERE clause.
            finalStatement = "SELECT * FROM " + table;
            if ((query != null) && !query.trim().isEmpty())
            {
                finalStatement += " WHERE " + query;
            }
        }
        else if (((offset != null) && (limit != null)) || ((offset != null) && (limit == null)))
        {
            // Offset is non-null here, but limit may be null; the database tool builds the paged
            // select.
            finalStatement = getHelper().getDatabaseTool().getDbmsSelectQuery(query, limit, offset, table, model, request);
        }

        else
        {
            JDBC.AOM.throwException(request.getApplicationName(), "An error occured during the internal assignment of offset and/or limit");
        }

        // The delimiter is appended to every statement, including the plain SELECT.
        finalStatement += getHelper().getDatabaseTool().getDelimiter();


        return finalStatement;
    }// constructFinalStatement()

}
