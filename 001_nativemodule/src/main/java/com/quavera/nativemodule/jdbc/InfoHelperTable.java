/*
 * Answers metadata questions about a table-backed model using the JDBC TableInfo record for its
 * module and model pair and the SchemaInfo record for its module, both fetched through
 * JDBC.AOM.findByNames. It supplies primary key names and classes, column names and JDBC types,
 * foreign key columns, table names, and columns outside the primary key. Foreign ids are strings
 * of the form "col=value&col2=value2": createForeignId builds them, in the order given by
 * getPrimaryKeyNameList or by a supplied column list, and
 * getPrimaryKeyColumnsPlusValuesByForeignId parses them back. No instance state is kept; the
 * static helpers run the same TableInfo lookup without an instance. When the record count is not
 * exactly one, an error is logged and an empty, null or unmapped value is returned.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Request;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoHelperTable implements IInfoHelper {

  @Override
  public List<String> getPrimaryKeyNameList(AbstractClientDataModel model, Request r) {
    // get table info
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "TableInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);
    // Both a null result and a count other than one are logged, and the method falls through to an
    // empty list.
    if (dataArray == null || dataArray.length != 1) {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    } else {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      if (tblInfo.getPrimaryKeyTypes() != null) {
        // Key names come from the primary-key type map, so their order is that map's iteration
        // order; they are copied into a new list.
        return new ArrayList<String>(tblInfo.getPrimaryKeyTypes().keySet());
      }
    }
    return new ArrayList<String>();
  }

  @Override
  public Map<String, Class<?>> getPrimaryKeyTypeMap(AbstractClientDataModel model, Request request) {
    // get table info
    IModel<?>[] dataArray = JDBC.AOM.findByNames(request.getApplicationName(), "JDBC", "TableInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", request);

    // Filled entry by entry; a class name that cannot be loaded is logged and left out, so this
    // map can hold fewer entries than getPrimaryKeyNameList returns.
    Map<String, Class<?>> pkMap = new HashMap<String, Class<?>>();
    if (dataArray == null || dataArray.length != 1) {
      JDBC.AOM.logError(request.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    } else {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      if (tblInfo.getPrimaryKeyTypes() != null) {
        for (Map.Entry<String, String> entry : tblInfo.getPrimaryKeyTypes().entrySet()) {
          try {
            pkMap.put(entry.getKey(), Class.forName(entry.getValue()));
          } catch (ClassNotFoundException e) {
            JDBC.AOM.logError(request.getApplicationName(), new Exception("Class name from database cannot be mapped to Java Class", e));
          }
        }
      }
    }
    return pkMap;
  }

  /**
   * Parses a foreign id such as "id=5&name=a" into {"id" -> "5", "name" -> "a"}; values stay
   * strings and are not decoded.
   */
  public Map<String, String> getPrimaryKeyColumnsPlusValuesByForeignId(String foreignId) {
    Map<String, String> columnMap = new HashMap<String, String>();
    for (String key : foreignId.split("&")) {
      // Empty segments, e.g. from "id=5&&x=1" or a trailing "&", are skipped.
      if (!key.isEmpty()) {
        // Only the first "=" splits, so "a=b=c" gives key "a" and value "b=c"; a segment without
        // "=" gives -1 here and substring then throws StringIndexOutOfBoundsException.
        int keyNameEndIndex = key.indexOf("=");
        columnMap.put(key.substring(0, keyNameEndIndex), (key.substring(keyNameEndIndex + 1)));
      }
    }
    return columnMap;
  }

  @Override
  public String getDbNameForModel(AbstractClientDataModel model, Request r) {
    return getDbNameForModelName(model, model.getModelName(), r);
  }

  @Override
  public String getDbNameForModelName(AbstractClientDataModel model, String modelName, Request r) {
    // The name itself is the fallback table name.
    String tableName = modelName.toString();
    // check if we have an mapping
    IModel<?>[] dataArray =
        JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "SchemaInfo", "moduleAOMName==\"" + model.getModuleName() + "\"", r);

    if (dataArray == null || dataArray.length != 1) {
      // Only logs, so a missing or duplicated SchemaInfo still yields the unmapped name.
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    } else {
      SchemaInfo schmInfo = (SchemaInfo) dataArray[0];
      // The name itself is returned when the SchemaInfo has no mapping for it or the lookup fails.
      tableName = schmInfo.getTableMetaModelMapping().getOrDefault(tableName, tableName);
    }
    return tableName;
  }

  @Override
  public String getColumnNameForAttribute(AbstractClientDataModel model, Request r, String attrName) {
    // Stays null when there is no single TableInfo or no mapping for attrName.
    String resultName = null;

    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "TableInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray.length == 1) {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      String mappedName = tblInfo.getAttributeMapping().get(attrName);
      if (mappedName != null) {
        resultName = mappedName;
      }
    } else {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    }
    return resultName;
  }

  /**
   * Static so callers need no instance; returns null when the column has no recorded type or the
   * TableInfo lookup fails.
   */
  public static JDBCType getJdbcTypeForColumn(AbstractClientDataModel model, Request r, String columnName) {
    JDBCType resultType = null;

    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), JDBC.class.getSimpleName(), TableInfo.class.getSimpleName(),
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    // The class simple names used in the query are "JDBC" and "TableInfo", the same values as the
    // literals in the other queries.
    if (dataArray.length == 1) {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      String columnType = tblInfo.getColumnJdbcTypes().get(columnName);
      if (columnType == null) {
        // Column types may be stored under a quoted name, so a second lookup tries e.g.
        // "\"Order\"" for column Order.
        columnType = tblInfo.getColumnJdbcTypes().get("\"" + columnName + "\"");
      }
      if (columnType != null) {
        // The stored text must be an exact JDBCType constant name such as "VARCHAR"; any other
        // text makes valueOf throw IllegalArgumentException.
        resultType = JDBCType.valueOf(columnType);
      }
    } else {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    }
    return resultType;
  }

  /**
   * get all types for a given model
   * @param model - model whose column types you want
   * @param r - request
   * @return - map of column names to jdbc types or an empty map if no table info is found
   */
  public static Map<String, String> getColumnJdbcType(AbstractClientDataModel model, Request r) {
    Map<String, String> resultType = new HashMap<String, String>();

    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), JDBC.class.getSimpleName(), TableInfo.class.getSimpleName(),
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray.length == 1) {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      // On success the TableInfo's own map is returned as the getter gives it, not the new empty
      // one.
      return tblInfo.getColumnJdbcTypes();
    } else {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    }
    return resultType;
  }

  public static TableInfo getTableInfo(AbstractClientDataModel model, Request r) {
    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), JDBC.class.getSimpleName(), TableInfo.class.getSimpleName(),
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray.length == 1) {
      // Returns the raw record; null after a logged error otherwise.
      return (TableInfo) dataArray[0];
    } else {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    }
    return null;

  }

  @Override
  public List<ReferenceColumnInfo> getRefColumnsByForeignKeyName(AbstractClientDataModel model, String fkName, Request r) {

    List<ReferenceColumnInfo> returnList = new ArrayList<ReferenceColumnInfo>();
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), JDBC.class.getSimpleName(), TableInfo.class.getSimpleName(),
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray == null || dataArray.length != 1) {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
      return returnList;
    } else {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      List<ForeignKeyInfo> foreignKeys = tblInfo.getForeignKey();
      // Uses the first foreign key whose name equals fkName and returns its columns at once; an
      // unknown name gives an empty list.
      for (ForeignKeyInfo foreignKeyInfo : foreignKeys) {
        if (foreignKeyInfo.getForeignKeyName().equals(fkName)) {
          for (ReferenceColumnInfo refColInfo : foreignKeyInfo.getColumns()) {
            returnList.add(refColInfo);
          }
          return returnList;
        }
      }
    }
    return returnList;
  }

  @Override
  public List<ForeignKeyInfo> getForeignKeyInfos(AbstractClientDataModel model, Request r) {
    List<ForeignKeyInfo> returnList = new ArrayList<ForeignKeyInfo>();
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), JDBC.class.getSimpleName(), TableInfo.class.getSimpleName(),
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray == null || dataArray.length != 1) {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
      return returnList;
    } else {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      List<ForeignKeyInfo> foreignKeys = tblInfo.getForeignKey();
      // On success the list comes straight from TableInfo; only the failure path returns a new
      // empty list.
      return foreignKeys;
    }
  }

  @Override
  public List<ReferenceColumnInfo> getForReferenceColumnInfoForForeignKeyInfos(String fkName, List<ForeignKeyInfo> foreignKeys) {
    // Runs the same search as getRefColumnsByForeignKeyName on a list the caller already holds,
    // with no lookup.
    List<ReferenceColumnInfo> returnList = new ArrayList<ReferenceColumnInfo>();
    for (ForeignKeyInfo fki : foreignKeys) {
      if (fki.getForeignKeyName().equals(fkName)) {
        for (ReferenceColumnInfo refColInfo : fki.getColumns()) {
          returnList.add(refColInfo);
        }

        // Stops at the first match, so later keys with the same name are ignored.
        break;
      }
    }

    return returnList;
  }

  @Override
  public String createForeignId(AbstractClientDataModel model, Map<String, Object> columnValues, Request r) {
    // Each primary key name must have a non-null value in columnValues, or toString throws a
    // NullPointerException.
    List<String> pkList = getPrimaryKeyNameList(model, r);
    String foreignId = "";
    for (String pkName : pkList) {
      foreignId += pkName + "=" + columnValues.get(pkName).toString() + "&";
    }
    // Drops the trailing "&"; e.g. keys [id, ver] with {id=5, ver=2} give "id=5&ver=2", and no
    // keys give "".
    return foreignId.isEmpty() ? "" : foreignId.substring(0, foreignId.lastIndexOf("&"));
  }

  @Override
  public String createForeignId(Map<String, Object> columnValues, List<String> idColumns) {
    String foreignId = "";
    for (String idColumn : idColumns) {
      // Unlike the model-based overload, absent or null values are skipped, so the id can hold
      // fewer pairs than idColumns.
      if (columnValues.get(idColumn) != null) {
        foreignId += idColumn + "=" + columnValues.get(idColumn).toString() + "&";
      }
    }
    return foreignId.isEmpty() ? "" : foreignId.substring(0, foreignId.lastIndexOf("&"));
  }

  @Override
  public Map<String, String> getColumnAttributeMapping(AbstractClientDataModel model, Request r) {
    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "TableInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray.length == 1) {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      // Returns the TableInfo attribute mapping as the getter gives it; null when the lookup
      // fails.
      return tblInfo.getAttributeMapping();
    } else {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
      return null;
    }
  }

  @Override
  public Map<String, String> getMetaModelMapping(AbstractClientDataModel model, Request r) {
    // check if we have an mapping
    IModel<?>[] dataArray =
        JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "SchemaInfo", "moduleAOMName==\"" + model.getModuleName() + "\"", r);

    if (dataArray == null || dataArray.length != 1) {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    } else {
      SchemaInfo schmInfo = (SchemaInfo) dataArray[0];
      // Gives the table mapping of the SchemaInfo; the function mapping is not used here.
      return schmInfo.getTableMetaModelMapping();
    }
    // Returned only after a logged lookup failure.
    return new HashMap<String, String>();
  }

  @Override
  public List<String> getNoPkIdColumns(AbstractClientDataModel model, Request r) {
    List<String> result = null;
    // get table info
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "TableInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray == null || dataArray.length != 1) {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    } else {
      TableInfo tblInfo = (TableInfo) dataArray[0];
      result = tblInfo.getNoPkIdColumns();
    }
    // Never null: a failed lookup or a TableInfo without this list both give an empty list.
    return result == null ? new ArrayList<String>() : result;
  }

}
