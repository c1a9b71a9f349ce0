/*
 * Answers the metadata questions asked about a function-backed model. Lookups fetch the single
 * SchemaInfo for the model's module, or the single FunctionInfo for its module and model pair,
 * through JDBC.AOM.findByNames. Queries about primary keys, foreign keys and foreign ids return
 * empty lists, empty maps, the fixed text "no foreignId" or null. No state is kept between calls;
 * each method runs its own query. When the record count is not exactly one, an error is logged, or
 * passed to throwException for SchemaInfo, and a fallback value is returned.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoHelperFunction implements IInfoHelper {

  @Override
  public List<String> getPrimaryKeyNameList(AbstractClientDataModel model, Request r) {
    // A new empty list on every call, so callers find no primary key columns for a function model.
    return new ArrayList<String>();
  }

  @Override
  public Map<String, Class<?>> getPrimaryKeyTypeMap(AbstractClientDataModel model, Request request) {
    return new HashMap<String, Class<?>>();
  }

  @Override
  public String getDbNameForModel(AbstractClientDataModel model, Request r) {
    // Delegates with the model's own name; the mapping is keyed by that name.
    return getDbNameForModelName(model, model.getModelName(), r);
  }

  @Override
  public String getDbNameForModelName(AbstractClientDataModel model, String modelName, Request r) {
    // The start value is the name itself, which is returned when no mapping applies; a null
    // modelName fails here with a NullPointerException.
    String functionName = modelName.toString();
    // check if we have an mapping
    IModel<?>[] dataArray =
        JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "SchemaInfo", "moduleAOMName==\"" + model.getModuleName() + "\"", r);

    // The SchemaInfo query filters only by module name, so exactly one SchemaInfo per module is
    // expected.
    if (dataArray == null || dataArray.length != 1) {
      // If throwException returns, the method goes on and returns the unmapped name.
      JDBC.AOM.throwException(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    } else {
      SchemaInfo schmInfo = (SchemaInfo) dataArray[0];
      // Replaces the model name with its mapped function name, if the SchemaInfo has an entry for
      // this model.
      functionName = schmInfo.getFunctionMetaModelMapping().getOrDefault(functionName, functionName);
    }
    // Example: with a function mapping {"Orders" -> "fn_orders"}, "Orders" gives "fn_orders" and
    // "Items" gives "Items".
    return functionName;
  }

  @Override
  public String getColumnNameForAttribute(AbstractClientDataModel model, Request r, String attrName) {
    // Stays null when there is no single FunctionInfo or no mapping for attrName.
    String resultName = null;

    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "FunctionInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray.length == 1) {
      FunctionInfo funcInfo = (FunctionInfo) dataArray[0];
      // The attribute mapping is keyed by model attribute name and holds the column name.
      String mappedName = funcInfo.getAttributeMapping().get(attrName);
      if (mappedName != null) {
        resultName = mappedName;
      }
    } else {
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    }
    return resultName;
  }

  @Override
  public List<ReferenceColumnInfo> getRefColumnsByForeignKeyName(AbstractClientDataModel model, String fkName, Request r) {
    return new ArrayList<ReferenceColumnInfo>();
  }

  @Override
  public String createForeignId(AbstractClientDataModel model, Map<String, Object> columnValues, Request r) {
    return "no foreignId";
  }

  /**
   * Builds a readable signature from the FunctionInfo parameter types; for {"id" ->
   * "java.lang.Integer", "name" -> "java.lang.String"} the result is "[Integer id, String name]",
   * in the map's iteration order.
   */
  public String getFunctionSignatureString(AbstractClientDataModel model, Request r) {
    String resultString = null;

    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "FunctionInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray.length == 1) {
      FunctionInfo funcInfo = (FunctionInfo) dataArray[0];
      resultString = "[";
      Map<String, String> parametersMap = funcInfo.getParameterTypes();
      // With no parameters the result is "[]". With no FunctionInfo match it stays null.
      if (parametersMap != null && parametersMap.size() > 0) {
        for (Map.Entry<String, String> entry : parametersMap.entrySet()) {
          String paraName = entry.getKey();
          String paraClassName = entry.getValue();
          try {
            // The stored type must be a fully qualified class name; a name that cannot be loaded
            // is logged and that parameter is left out of the signature.
            Class<?> paraClass = Class.forName(paraClassName);
            resultString += paraClass.getSimpleName();
            resultString += " ";
            resultString += paraName;
            resultString += ", ";
          } catch (ClassNotFoundException e) {
            JDBC.AOM.logError(r.getApplicationName(), e);
          }
        }
        // Cuts the trailing ", ", which is missing if every class failed to load.
        if (resultString.endsWith(", ")) {
          // Cuts at the last comma, e.g. "[Integer id, " becomes "[Integer id" before the closing
          // bracket is added.
          resultString = resultString.substring(0, resultString.lastIndexOf(","));
        }
      }
      resultString += "]";
    } else {
      // The result stays null here, unlike the "[]" that is returned for a function with no
      // parameters.
      JDBC.AOM.logError(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    }
    return resultString;
  }

  @Override
  public Map<String, String> getColumnAttributeMapping(AbstractClientDataModel model, Request r) {
    // check if we have an mapping
    IModel<?>[] dataArray = JDBC.AOM.findByNames(r.getApplicationName(), "JDBC", "FunctionInfo",
        "moduleAOMName==\"" + model.getModuleName() + "\" AND metaModelAOMName==\"" + model.getModelName() + "\"", r);

    if (dataArray.length == 1) {
      FunctionInfo funcInfo = (FunctionInfo) dataArray[0];
      // Returns the FunctionInfo's attribute-to-column map as the getter gives it; null when the
      // lookup fails.
      return funcInfo.getAttributeMapping();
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
      JDBC.AOM.throwException(r.getApplicationName(), "Corrupt data structure - not exactly one entry for required model");
    } else {
      SchemaInfo schmInfo = (SchemaInfo) dataArray[0];
      // Gives the function mapping of the SchemaInfo, not its table mapping.
      return schmInfo.getFunctionMetaModelMapping();
    }
    // Reached only after throwException returns, so callers then get an empty map.
    return new HashMap<String, String>();
  }

  @Override
  public List<ForeignKeyInfo> getForeignKeyInfos(AbstractClientDataModel model, Request r) {
    // No foreign keys for function models: always an empty list.
    return new ArrayList<ForeignKeyInfo>();
  }

  @Override
  public List<ReferenceColumnInfo> getForReferenceColumnInfoForForeignKeyInfos(String fkName, List<ForeignKeyInfo> foreignKeys) {
    // Ignores both arguments and returns an empty list.
    return new ArrayList<ReferenceColumnInfo>();
  }

  @Override
  public String createForeignId(Map<String, Object> columnValues, List<String> primaryKeyNameList) {
    // The same fixed text as the model-based overload, whatever the inputs.
    return "no foreignId";
  }

  /**
   * Returns null rather than an empty list.
   */
  @Override
  public List<String> getNoPkIdColumns(AbstractClientDataModel model, Request r) {
    //UnsupportedOperation
    return null;
  }
}
