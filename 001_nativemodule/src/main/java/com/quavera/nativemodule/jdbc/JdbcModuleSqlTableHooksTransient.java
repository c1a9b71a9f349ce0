/*
 * Implements the persistence hooks of a table-backed model over JDBC: inserting, updating,
 * loading, listing, counting and deleting rows, and setting or clearing foreign-key columns that
 * point at other models. Rows are identified by a foreign id string of "column=value" pairs joined
 * by "&", which getWhereConditionsFromForeignIdCode turns back into a WHERE clause.
 * setCallingModel has to run before any hook, because every method reads the model and tableHelper
 * fields it assigns. doPost and doPut gather values by reflecting over the object's getters, map
 * them to columns through InfoHelperTable metadata and bind them through addObjectToStatement;
 * doGet builds on doGetAll, and doGetRef builds on doGet.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.IModelHooksTransient;
import com.quavera.nativemodule.Request;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JdbcModuleSqlTableHooksTransient<T extends JdbcModuleSqlTable>
  implements
  IModelHooksTransient<JdbcModuleSqlTable>
{
  /**
   * Calling model whose table the hooks act on; it supplies the application and module names for
   * connections, the table metadata, logging, and, in doPostRef, doDeleteRef and doGetRef, the
   * foreign id of the row being changed or read.
   */
  private JdbcModuleSqlTable model;
  /**
   * Metadata helper that is recreated on every setCallingModel call; the static
   * getWhereConditionsFromForeignIdCode creates its own instance instead.
   */
  private InfoHelperTable tableHelper;
  /**
   * Must be called before any hook; it replaces the model and builds a fresh InfoHelperTable, so
   * the hooks consult the metadata of the most recently set model.
   */
  @Override
  public void setCallingModel(JdbcModuleSqlTable model)
  {
    this.model = model;
    tableHelper = new InfoHelperTable();
  }

  /**
   * Builds a parameterized INSERT from the object's non-null getter values and runs it with
   * generated keys requested. It then assembles the new row's foreign id from the inserted values
   * plus any database-generated id values, stores it on obj and returns it. A getter maps either
   * to a column through tableAttributes or, when unmapped, to a reference whose foreign-key
   * columns take values read from the referenced object. fieldList, types and vals grow in
   * lockstep, so index i of each describes the i-th placeholder.
   */
  @Override
  public String doPost(JdbcModuleSqlTable obj, Request r)
  {
    model.log("tableHooks doPost(...)");
    // The catch block below compares exception messages against this text to recognise the no-data
    // case and report it without a class-name prefix.
    String noDataError = "The POST did not contain any data to add";
    try (Connection conn = JDBC.connect(model.getApplicationName(),
      r.getSystem(), model.getModuleName(), r))
    {

      String tableString =
        JdbcHelper.getHelper()
          .getDatabaseTool().getQualifiedTableName(model, r);
      StringBuffer stmt =
        new StringBuffer("INSERT INTO " + tableString);
      List<String> fieldList = new ArrayList<String>();
      StringBuffer valuePlaceholders = new StringBuffer();
      List<JDBCType> types = new ArrayList<JDBCType>();
      List<Object> vals = new ArrayList<Object>();

      // Maps attribute names (the getter name without "get", first letter lowercased) to column
      // names; a getter whose attribute is absent here is treated as a reference to another model.
      Map<String, String> tableAttributes =
        tableHelper.getColumnAttributeMapping(model, r);

      List<ForeignKeyInfo> foreignKeyInfo =
        tableHelper.getForeignKeyInfos(model, r);
      // The row's identity columns are the primary key or, when the table has none, the columns
      // from getNoPkIdColumns; they decide which values form the foreign id.
      List<String> primaryKeyNameList =
        tableHelper.getPrimaryKeyNameList(model, r);
      List<String> idColumns =
        ((primaryKeyNameList != null && primaryKeyNameList.size() != 0)
         ?
         primaryKeyNameList
         :
         tableHelper.getNoPkIdColumns(model, r));

      // getDeclaredMethods covers only methods declared on the runtime class, not inherited ones,
      // and returns them in no fixed order, so the column order of the INSERT can vary between
      // runs while the parallel lists keep values and types aligned.
      for (Method method : obj.getClass().getDeclaredMethods())
      {
        if (method.getName().startsWith("get"))
        {
          // For example, getFirstName gives "F" lowercased plus "irstName", i.e. firstName.
          String attributeName =
            method.getName().substring(3, 4).toLowerCase()
            + method.getName().substring(4);

          String columnName =
            tableAttributes.get(attributeName);

          // Lets getters that are not public be invoked; static getters are skipped because they
          // hold no per-row value.
          method.setAccessible(true);
          if (!Modifier.isStatic(method.getModifiers()))
          {
            Object value = method.invoke(obj);

            //if we found a column in tableattributes
            if (columnName != null)
            {
              //If the field is null, there is nothing to add
              if (value != null)
              {
                // A comma precedes every placeholder except the first, decided by checking
                // fieldList before the new column is added; three columns give "?,?,?".
                if (!fieldList.isEmpty()) valuePlaceholders.append(',');
                fieldList.add(columnName);
                valuePlaceholders.append("?");
                // The JDBC type comes from the table metadata rather than from the value's Java
                // class, and is later used both to convert the value and in setObject.
                types.add(
                  InfoHelperTable
                    .getJdbcTypeForColumn(model, r, columnName));
                model.log(
                  "field value is not null. adding: "
                  + value);
                vals.add(value);
              }
              else
              {
                model.log(
                  "Found no value for field "
                  + attributeName);
              }
            }
            else //else we have to reference another model
            {
              //so lets get the relevant datafields from the object
              List<ReferenceColumnInfo> refColInfoList =
                tableHelper
                  .getForReferenceColumnInfoForForeignKeyInfos(
                    attributeName, foreignKeyInfo);

              //if the field and thus the object we want to add is null,
              //just ignore it
              if (value != null
                  && value instanceof AbstractClientDataModel)
              {
                //if we have objects, we can fill the datefields
                AbstractClientDataModel referencedDataSet =
                  (AbstractClientDataModel)value;

                // Each column of the foreign key gets one placeholder; its value comes from the
                // referenced object's getter named after the referenced column, e.g. referenced
                // column "id" calls getId(). Only getters declared on the referenced object's own
                // class are found, and a missing one throws NoSuchMethodException into the generic
                // catch.
                for (ReferenceColumnInfo refColInfo : refColInfoList)
                {
                  if (!fieldList.isEmpty()) valuePlaceholders.append(',');
                  //we just need to extract the refColumnName and jdbcType.
                  String referencedColumnName =
                    refColInfo.getReferenceColumnName();

                  //lets get the reference object and then fetch the corresponding
                  //fieldName as value
                  String methodName =
                    "get"
                    + referencedColumnName.substring(0, 1).toUpperCase()
                    + referencedColumnName.substring(1);

                  Object refValue =
                    referencedDataSet
                      .getClass()
                      .getDeclaredMethod(methodName, (Class<?>[])null)
                      .invoke(referencedDataSet, (Object[])null);

                  fieldList.add(refColInfo.getColumnName());
                  valuePlaceholders.append("?");
                  vals.add(refValue);
                  // The type is resolved from the stored type name with JDBCType.valueOf, which
                  // throws IllegalArgumentException for a name that is not a JDBCType constant.
                  types.add(
                    JDBCType.valueOf(
                      refColInfo.getColumnJdbcType()));
                }
              }
              else
              {
                model.log(
                  "No reference specified for field "
                  + attributeName);
              }
            }
          }
        }
      }
      // With no values the statement depends on the database tool's parent module name: one
      // containing "Oracle" raises the no-data error, one containing "MSSQL" inserts with DEFAULT
      // VALUES, and any other falls through to the column-list branch with empty parentheses.
      if (vals.size() == 0
          && JdbcHelper.getHelper().getDatabaseTool()
            .getParentModuleName().contains("Oracle"))
      {
        JDBC.AOM.throwException(r.getApplicationName(), noDataError);
      }

      else if (vals.size() == 0
          && JdbcHelper.getHelper().getDatabaseTool()
            .getParentModuleName().contains("MSSQL"))
      {
        stmt.append(" DEFAULT VALUES");
      }
      else
      {
        // getFieldsString escapes each column name through the database tool, while the
        // placeholders are plain question marks.
        String fieldsString = getFieldsString(", ", fieldList);
        stmt.append(" (");
        stmt.append(fieldsString);
        stmt.append(") VALUES (");
        stmt.append(valuePlaceholders.toString());
        stmt.append(")");
      }
      // RETURN_GENERATED_KEYS makes the database report identity values that were not supplied,
      // which are read back after the update.
      PreparedStatement p =
        conn.prepareStatement(stmt.toString(), Statement.RETURN_GENERATED_KEYS);
      model.log(
        "constructed sql query with placeholders: "
        + stmt.toString());
      model.log("typelist:");
      for (JDBCType t : types)
      {
        model.log(t.getName());
      }

      model.log("value list object: " + vals);
      model.log("value list length: " + vals.size());
      model.log("value list:");
      for (Object o : vals)
      {
        model.log(String.valueOf(o));
      }

      // This 0-based index also selects the value from vals; addObjectToStatement adds one to it
      // for JDBC's 1-based parameters, so types and vals must have equal length.
      int index = 0;
      for (JDBCType t : types)
      {
        addObjectToStatement(p, index, vals.get(index), t);
        index++;
      }
      model.log("final sql statement: " + p.toString());
      int rowCount = p.executeUpdate();

      model.log("Inserted " + rowCount + " rows.");
      // Pairs each inserted column with its bound value by position, e.g. fieldList [name, code]
      // with vals ["x", 5] gives {name=x, code=5}.
      Map<String, Object> columnValues =
        new HashMap<String, Object>();
      int i = 0;
      for (String string : fieldList)
      {
        columnValues.put(string, vals.get(i));
        i++;
      }
      //id columns without a value were generated by the database, e.g. an identity key
      ResultSet generatedKeys = p.getGeneratedKeys();
      if (generatedKeys.next())
      {
        // Generated key columns are taken in order for identity columns that got no supplied
        // value; with idColumns [id], no id inserted and a generated key 42, id=42 is added.
        // keyIndex advances only when a key is used, and the column-count bound stops it from
        // reading past the returned keys.
        int keyIndex = 1;
        for (String idColumn : idColumns)
        {
          if (!columnValues.containsKey(idColumn)
              && keyIndex <= generatedKeys.getMetaData().getColumnCount())
          {
            columnValues.put(idColumn, generatedKeys.getObject(keyIndex++));
          }
        }
      }

      // createForeignId combines the identity columns' values from columnValues into the foreign
      // id that is stored on obj and returned below.
      String foreignId =
        tableHelper
          .createForeignId(columnValues, idColumns);
      obj.setForeignId(foreignId);
    }
    catch (SQLException ex)
    {
      model.logError(ex);
      JDBC.AOM.throwException(r.getApplicationName(), ex.getMessage());
    }
    catch (Exception e)
    {
      // Checked first so the no-data case is logged and reported with its plain message, not
      // prefixed with the exception class name like other exceptions below.
      if (noDataError.equals(e.getMessage()))
      {
        model.logError(noDataError);
        JDBC.AOM.throwException(r.getApplicationName(), noDataError);
      }
      model.logError(e);
      JDBC.AOM.throwException(r.getApplicationName(),
        e.getClass().getSimpleName() + ": " + e.getMessage());
    }
    return obj.getForeignId();
  }

  /**
   * Updates the row identified by obj's foreign id. Non-null mapped getter values become "column =
   * ?" assignments, references add their foreign-key columns, primary-key columns are never
   * assigned, and the WHERE clause binds the key values taken from the foreign id. SET parameters
   * enter types and vals before the WHERE parameters, matching the placeholder order in the SQL
   * text.
   */
  @Override
  public void doPut(JdbcModuleSqlTable obj, Request r)
  {
    model.log("tableHooks doPut(...)");
    try (Connection conn = JDBC.connect(model.getApplicationName(),
      r.getSystem(), model.getModuleName(), r))
    {

      String tableString =
        JdbcHelper.getHelper()
          .getDatabaseTool().getQualifiedTableName(model, r);
      StringBuffer stmt =
        new StringBuffer("UPDATE " + tableString + " SET ");
      List<JDBCType> types = new ArrayList<JDBCType>();
      List<Object> vals = new ArrayList<Object>();

      String foreignId = obj.getForeignId();
      // Parses the foreign id into primary-key column names with their string values; these
      // columns are kept out of SET and drive the WHERE clause.
      Map<String, String> primaryKeyColumnMap =
        tableHelper.getPrimaryKeyColumnsPlusValuesByForeignId(foreignId);
      // Maps each primary-key column to its Java type, used below to parse the string key values.
      Map<String, Class<?>> primaryKeyTypeMap =
        tableHelper.getPrimaryKeyTypeMap(model, r);
      Map<String, String> attributeMap =
        tableHelper.getColumnAttributeMapping(model, r);
      List<ForeignKeyInfo> fkInfoList =
        tableHelper.getForeignKeyInfos(model, r);
      // The label lets the reference branch abandon the whole getter once one of its foreign-key
      // columns turns out to be a primary-key column.
      methods:
      for (Method method : obj.getClass().getDeclaredMethods())
      {
        if (method.getName().startsWith("get"))
        {
          //Convert methodName into attributeName
          String attributeName =
            method.getName().substring(3, 4).toLowerCase()
            + method.getName().substring(4);

          //look up the column mapped to this attribute
          String columnName = attributeMap.get(attributeName);

          method.setAccessible(true);
          if (!Modifier.isStatic(method.getModifiers()))
          {
            Object value = method.invoke(obj);

            //if column name is null we probably have a reference
            //if the value is null, we do not have to add it to the list
            //and can continue with the next IField
            if (columnName == null || value == null)
            {
              // Null values are skipped entirely, so a null getter never sets a column to NULL
              // here; a non-null value with no mapped column is handled as a reference.
              if (value == null)
              {
                continue;
              }

              //lets see if we find corresponding refColInfos
              List<ReferenceColumnInfo> refColInfoList =
                tableHelper
                  .getForReferenceColumnInfoForForeignKeyInfos(
                    attributeName, fkInfoList);

              // The reference value is cast to AbstractClientDataModel, and each foreign-key
              // column takes the referenced object's getter value for its referenced column, as in
              // doPost.
              for (ReferenceColumnInfo refColInfo : refColInfoList)
              {
                if (primaryKeyColumnMap.containsKey(
                  refColInfo.getColumnName()))
                {
                  model.log(
                    "Ignoring value \"" +
                    value.toString() +
                    "\"for Primary Key Column " +
                    "\""
                    + refColInfo.getColumnName()
                    + "\" in attribute "
                    + attributeName);
                  // Abandons the remaining columns of this reference and moves on to the next
                  // getter.
                  continue methods;
                }
                else
                {

                  //we just need to extract the refColumnName and jdbcType.
                  String referencedColumnName =
                    refColInfo.getReferenceColumnName();

                  //lets get the reference object and then fetch the corresponding
                  //fieldName as value
                  String methodName =
                    "get"
                    + referencedColumnName.substring(0, 1).toUpperCase()
                    + referencedColumnName.substring(1);

                  AbstractClientDataModel referencedDataSet =
                    (AbstractClientDataModel)value;

                  Object referencedDataSetValue =
                    referencedDataSet
                      .getClass()
                      .getDeclaredMethod(methodName, (Class<?>[])null)
                      .invoke(referencedDataSet, (Object[])null);

                  // Each assignment is appended with a trailing ", " that is trimmed once all
                  // getters are processed.
                  stmt
                    .append(
                      JdbcHelper
                        .getHelper()
                        .getDatabaseTool()
                        .getEscapedColumnName(refColInfo.getColumnName()))
                    .append(" = ? ");
                  types.add(
                    JDBCType.valueOf(refColInfo.getColumnJdbcType()));
                  vals.add(referencedDataSetValue);
                  stmt.append(", ");
                }
              }
              //Either way, we have to continue with this method
              //with a new field
              continue;
            }

            if (primaryKeyColumnMap.containsKey(columnName))
            {
              model.log("Ignoring value \"" +
                        value + "\"for Primary Key Column "
                        + attributeName);
            }
            else
            {
              //get the columnType of the column
              stmt
                .append(JdbcHelper.getHelper().getDatabaseTool().getEscapedColumnName(columnName))
                .append(" = ? ");
              types.add(
                InfoHelperTable.getJdbcTypeForColumn(model, r, columnName));
              vals.add(value);

              stmt.append(", ");
            }
          }
        }
      }
      //Remove the last ', '
      if (stmt.indexOf(", ") > -1)
        stmt.delete(stmt.lastIndexOf(", "), stmt.lastIndexOf(", ") + ", ".length());

      // Only the last ", " was removed, so "a = ? , b = ? , " became "a = ? , b = ? " before WHERE
      // is appended.
      stmt.append(" WHERE ");

      //bind the primary key values, parsed to the data type of their column
      boolean isFirstCol = true;
      // Key conditions are joined with AND in the map's iteration order, and each key's type and
      // value are appended in that same order, so the parameters stay aligned.
      for (Map.Entry<String, String> column : primaryKeyColumnMap.entrySet())
      {
        if (!isFirstCol)
        {
          stmt.append(" AND ");
        }
        //Columnvalue can be null, String, Boolean, number or datetime
        //Find the correct type for the specified PrimaryKeyColumns
        stmt.append(
          JdbcHelper
            .getHelper().getDatabaseTool().getEscapedColumnName(column.getKey()));
        stmt.append(" = ? ");
        Class<?> typeClass = primaryKeyTypeMap.get(column.getKey());
        JDBCType jdbcType =
          InfoHelperTable.getJdbcTypeForColumn(model, r, column.getKey());
        types.add(jdbcType);
        Object parsedValue = column.getValue();
        // Non-string keys are parsed through the type's static valueOf(String), e.g. an Integer
        // column turns "42" into 42; when the type declares no such method the error is logged and
        // the raw string is bound instead.
        if (!String.class.equals(typeClass))
        {
          //we found a type other than string
          try
          {
            Method getValueMethod =
              typeClass.getDeclaredMethod("valueOf", String.class);
            parsedValue =
              getValueMethod
                .invoke(null, column.getValue());
            model.log("Parsed String \""
                      + column.getValue()
                      + "\" to Type "
                      + typeClass.getName());
          }
          catch (NoSuchMethodException e)
          {
            model.logError(
              new Exception(
                "Could not parse String \""
                + column.getValue()
                + "\" to Type "
                + typeClass.getName()));
          }
        }

        vals.add(
          parsedValue);
        isFirstCol = false;
      }

      model.log("Constructed update statement: " + stmt.toString());
      PreparedStatement p =
        conn.prepareStatement(stmt.toString());
      int index = 0;
      for (JDBCType t : types)
      {
        addObjectToStatement(p, index, vals.get(index), t);
        index++;
      }
      p.executeUpdate();
    }
    catch (Exception e)
    {
      // Failures here are reported through model.throwException with a fixed prefix, whereas the
      // other hooks use JDBC.AOM.throwException.
      model.logError(e);
      model.throwException("An exception occured during updating the row: " + e.getMessage());
    }
  }

  /**
   * Loads one row by foreign id by converting the id into a WHERE condition string and running it
   * through doGetAll; the result stays null unless exactly one row matches, so zero or several
   * matches both give null.
   */
  @Override
  public JdbcModuleSqlTable doGet(String foreignId, Request r)
  {
    model.log("tableHooks doGet(...)");
    JdbcModuleSqlTable result = null;
    try (Connection conn = JDBC.connect(model.getApplicationName(),
      r.getSystem(), model.getModuleName(), r))
    {
      String query = getWhereConditionsFromForeignIdCode(foreignId,
        model, r);
      model.log("constructed query: " + query);
      List<JdbcModuleSqlTable> queryResult =
        doGetAll(query, r);
      if (queryResult != null && queryResult.size() == 1)
      result = queryResult.get(0);
    }
    catch (Exception e)
    {
      model.logError(e);
      JDBC.AOM.throwException(r.getApplicationName(), e.getMessage());
    }
    return result;
  }


  /**
   * Deletes the rows matching the foreign id's key conditions; the WHERE text comes whole from
   * getWhereConditionsFromForeignIdCode, so the statement has no bound parameters.
   */
  public boolean doDelete(String foreignId, Request r )
  {
    model.log("tableHooks doDelete(...)");

    String tableString =
      JdbcHelper.getHelper()
        .getDatabaseTool().getQualifiedTableName(model, r);
    StringBuffer stmt =
      new StringBuffer("DELETE FROM " + tableString);
    try (Connection conn = JDBC.connect(model.getApplicationName(), 
      r.getSystem(), model.getModuleName(), r))
    {
      String query = getWhereConditionsFromForeignIdCode(foreignId,
        model,
        r);
      model.log("constructed query: " + query);
      stmt.append(" WHERE ");
      stmt.append(query);
      PreparedStatement p =
        conn.prepareStatement(stmt.toString());
      p.executeUpdate();
    }
    catch (Exception e)
    {
      model.logError(e);
      JDBC.AOM.throwException(r.getApplicationName(), e.getMessage());
    }
    return false;
  }

  /**
   * Delegates to JdbcHelper.query with the qualified table name and the caller's condition string,
   * mapping result rows to JdbcModuleSqlTable.
   */
  public List<JdbcModuleSqlTable> doGetAll(String query, Request r)
  {
    model.log("tableHooks doGetAll(...)");
    model.log("query: " + query);
    String tableName =
      JdbcHelper
        .getHelper().getDatabaseTool().getQualifiedTableName(model, r);
    return
      JdbcHelper.getHelper().query(
        JdbcModuleSqlTable.class,
        query,
        tableName,
        model,
        r);
  }

  /**
   * Same delegation as doGetAll, but returning the number of matching rows.
   */
  public long doCountAll(String query, Request r)
  {
    String table =
      JdbcHelper
        .getHelper()
        .getDatabaseTool().getQualifiedTableName(model, r);
    return JdbcHelper.getHelper().count(query, table, model, r);
  }

  /**
   * Points this model's row at referencedObject by setting the foreign-key columns of reference
   * referenceName. The referenced object's foreign id is split into "column=value" pairs, and each
   * pair whose column is a referenced column of the foreign key yields an assignment to the local
   * foreign-key column, rendered by getSQLCondition. The row updated is the one identified by the
   * calling model's own foreign id.
   */
  public void doPostRef(Object referencedObject, String referenceName, Request r)
  {
    model.log("tableHooks doDeleteRef(...) for refName: "
              + referenceName + " containing object " + referencedObject);

    StringBuffer stmt = new StringBuffer("UPDATE ");
    String tableString =
      JdbcHelper.getHelper().getDatabaseTool().getQualifiedTableName(model, r);
    stmt.append(tableString);
    stmt.append(" SET ");

    AbstractClientDataModel refObj =
      (AbstractClientDataModel)referencedObject;
    String foreignId = refObj.getForeignId();

    // For example, "id=7&site=2" gives the pairs id/7 and site/2, and only pairs whose key equals
    // a referenced column name are used.
    String[] fIdSplit = foreignId.split("&");
    TableInfo tableInfo =
      InfoHelperTable.getTableInfo(model, r);
    List<ForeignKeyInfo> fkeyInfo =
      tableInfo.getForeignKey();

    List<ReferenceColumnInfo> refColInfoList =
      tableHelper.getForReferenceColumnInfoForForeignKeyInfos(
        referenceName, fkeyInfo);

    for (String fIdPart : fIdSplit)
    {
      // Parts without an "=" split into fewer than two pieces and are logged and skipped.
      String[] kVPair = fIdPart.split("=");
      if (kVPair.length < 2)
      {
        model.log("something wrong with: " + fIdPart);
      }
      else
      {
        for (ReferenceColumnInfo rci : refColInfoList)
        {
          if (kVPair[0].equals(rci.getReferenceColumnName()))
          {
            // Before the first assignment the statement still ends in " SET ", which is how the
            // missing separator is detected.
            if (!stmt.toString().endsWith(" SET "))
            {
              stmt.append(", ");
            }
            stmt.append(
              JdbcHelper.getHelper().getSQLCondition(
                rci.getColumnName(),
                JDBCType.valueOf(rci.getColumnJdbcType()),
                kVPair[1]));
          }
        }
      }
    }

    try (Connection conn = JDBC.connect(model.getApplicationName(),
      r.getSystem(), model.getModuleName(), r))
    {
      // The WHERE clause targets the calling model's row rather than the referenced object's; the
      // statement text is complete, so nothing is bound before executeUpdate.
      String query = getWhereConditionsFromForeignIdCode(model.getForeignId(), model, r);
      model.log("constructed query: " + query);
      stmt.append(" WHERE ");
      stmt.append(query);
      PreparedStatement p = conn.prepareStatement(stmt.toString());
      p.executeUpdate();
    }
    catch (Exception e)
    {
      model.logError(e);
      JDBC.AOM.throwException(r.getApplicationName(), e.getMessage());
    }
  }

  /**
   * Clears reference refName on this model's row by setting to NULL each foreign-key column whose
   * referenced column appears as a key in refForeignId; "id=7" with a local ownerId referencing id
   * gives "SET ownerId = NULL". Only the key names in refForeignId matter, and its values are not
   * compared.
   */
  public void doDeleteRef(String refName, String refForeignId, Request r)
  {
    model.log("tableHooks doDeleteRef(...) for refName: "
              + refName + " containing id" + refForeignId);
    String tableString =
      JdbcHelper.getHelper()
        .getDatabaseTool().getQualifiedTableName(model, r);
    StringBuffer stmt =
      new StringBuffer("UPDATE ");
    stmt.append(tableString);
    stmt.append(" SET ");
    String[] fIdSplit = refForeignId.split("&");
    TableInfo tableInfo =
      InfoHelperTable.getTableInfo(model, r);
    List<ForeignKeyInfo> fkeyInfo =
      tableInfo.getForeignKey();
    List<ReferenceColumnInfo> refColInfoList =
      tableHelper
        .getForReferenceColumnInfoForForeignKeyInfos(
          refName, fkeyInfo);
    for (String fIdPart : fIdSplit)
    {
      String[] kVPair = fIdPart.split("=");
      if (kVPair.length < 2)
      {
        model.log(
          "something wrong with: " + fIdPart);
      }
      else
      {
        for (ReferenceColumnInfo rci : refColInfoList)
        {
          if (kVPair[0].equals(
            rci.getReferenceColumnName()))
          {
            stmt.append(rci.getColumnName());
            stmt.append(" = NULL");
            stmt.append(", ");
          }
        }
      }
    }
    // Each assignment ends with ", ", so cutting at the last one removes just the trailing
    // separator.
    String finalStatement = stmt.toString();
    finalStatement =
      finalStatement.substring(
        0, finalStatement.lastIndexOf(", "));
    try (Connection conn = JDBC.connect(model.getApplicationName(),
      r.getSystem(), model.getModuleName(), r))
    {
      String query = getWhereConditionsFromForeignIdCode(
        model.getForeignId(),
        model,
        r);
      model.log("constructed query: " + query);
      finalStatement = finalStatement + " WHERE " + query;
      PreparedStatement p =
        conn.prepareStatement(finalStatement);
      p.executeUpdate();
    }
    catch (Exception e)
    {
      model.logError(e);
      JDBC.AOM.throwException(r.getApplicationName(), e.getMessage());
    }
  }

  /**
   * Resolves reference refName of the calling model's row: it reloads the row through doGet, reads
   * the public field named model from it, and looks among that object's declared fields for one
   * named "_" + refName. That field's value is asked by reflection for its foreign id, module name
   * and model name, and the referenced model is fetched through JDBC.AOM.findByForeignId.
   */
  public <Z extends AbstractClientDataModel> List<Z> doGetRef(
    String refName,
    String query,
    Request r)
  {
    model
      .log("tableHooks doGetRef(...) "
           + "for " + refName
           + " with query:" + query);
    List<Z> result = new ArrayList<Z>();
    // A null refName returns the empty list without touching the database.
    if (refName == null)
    {
      return result;
    }
    String privateRefName = "_" + refName;
    try
    {
      JdbcModuleSqlTable currentModel =
        doGet(model.getForeignId(), r);
      Field currentModelModelField =
        currentModel.getClass().getField("model");
      Object currentModelObject =
        currentModelModelField.get(currentModel);

      // Field names are unique within a class, so at most one element is added to the result.
      for (Field field : currentModelObject.getClass()
        .getDeclaredFields())
      {
        if (privateRefName.equals(field.getName()))
        {
          field.setAccessible(true);
          Object value = field.get(currentModelObject);
          String foreignId =
            JdbcHelper.callGetterViaReflection(
              value, "getForeignId");
          String moduleName =
            JdbcHelper.callGetterViaReflection(
              value, "getModuleName");
          String modelName =
            JdbcHelper.callGetterViaReflection(
              value, "getModelName");

          @SuppressWarnings("rawtypes")
          IModel gotRef =
            JDBC.AOM.findByForeignId(model.getApplicationName(),
              foreignId,
              moduleName,
              modelName, r);
          // The cast is unchecked; a mismatch with Z surfaces only where the caller uses the
          // element.
          result.add((Z)gotRef);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, such as doGet returning null or an absent field, is logged and the list
      // gathered so far, possibly empty, is returned.
      model.logError(e);
    }
    return result;
  }

  /**
   * Turns a foreign id such as "id=42&code=A" into the two conditions joined by " AND ", each
   * built by getSQLCondition from the escaped column name, the column's Java type from the
   * primary-key type map and the raw string value. Each part is cut at its first "=", so a value
   * may itself contain "=", and empty parts from doubled or trailing "&" are skipped. A
   * precondition is at least one non-empty part containing "="; otherwise an index of -1 reaches
   * substring, which throws StringIndexOutOfBoundsException.
   */
  private static String getWhereConditionsFromForeignIdCode(
    String foreignId,
    AbstractClientDataModel model,
    Request request)
  {
    String query = "";
    IInfoHelper tableHelper = new InfoHelperTable();
    Map<String, Class<?>> pkMap =
      tableHelper.getPrimaryKeyTypeMap(model, request);
    for (String key : foreignId.split("&"))
    {
      if (!key.isEmpty())
      {
        int keyNameEndIndex = key.indexOf("=");
        String columnName = key.substring(0, keyNameEndIndex);
        String escapedColumnName =
          JdbcHelper.getHelper().getDatabaseTool().getEscapedColumnName(columnName);
        String columnVal = key.substring(keyNameEndIndex + 1);
        Class<?> columnType = pkMap.get(columnName);
        query +=
          JdbcHelper.getHelper().getSQLCondition(
            escapedColumnName, columnType, columnVal)
            + " AND ";
      }
    }
    // Drops the " AND " appended after the last condition.
    return query.substring(0, query.lastIndexOf(" AND "));
  }

  /**
   * Joins escaped column names with separator, e.g. [a, b] with ", " gives escaped a, then ", ",
   * then escaped b; an empty list gives an empty string. It works on a copy so that remove(0)
   * leaves the caller's fieldList intact, which doPost still needs to build columnValues.
   */
  private static String getFieldsString(
    String separator,
    List<String> fieldList)
  {
    StringBuilder builder = new StringBuilder();

    //Create a copy of the passed in list
    List<String> internalList = new ArrayList<String>(fieldList);
    if (!internalList.isEmpty())
    {
      //Remove the first element and add the rest with a preceding
      //separator
      builder.append(JdbcHelper.getHelper().getDatabaseTool().getEscapedColumnName(internalList.remove(0)));
      for (String s : internalList)
      {
        builder.append(separator);
        builder.append(JdbcHelper.getHelper().getDatabaseTool().getEscapedColumnName(s));
      }
    }
    return builder.toString();
  }

  /**
   * Converts the value through the database tool for the given JDBC type, then binds it at index +
   * 1 because JDBC parameters start at 1, so index 0 fills the first "?". Passing the type's
   * vendor type number tells the driver which SQL type to send.
   */
  private static void addObjectToStatement(
    PreparedStatement p, int index, Object value, JDBCType jdbcType)
    throws
    SQLException
  {

    value = JdbcHelper.getHelper().getDatabaseTool().convertQuaveraTypeValueToJavaSqlTypeValue(value, jdbcType);
    p.setObject(index + 1, value, jdbcType.getVendorTypeNumber());
  }

}
