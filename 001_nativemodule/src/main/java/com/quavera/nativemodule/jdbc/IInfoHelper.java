/*
 * Contract for looking up, per data model and request, column names, attribute and meta model
 * mappings, primary keys and foreign key column lists, and for building a foreign id from values.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.Request;

import java.util.List;
import java.util.Map;

public interface IInfoHelper {

	String getColumnNameForAttribute(AbstractClientDataModel model, Request request, String attributeName);
	Map<String, String> getColumnAttributeMapping(AbstractClientDataModel model, Request request);
	Map<String, String> getMetaModelMapping(AbstractClientDataModel model, Request request);
	String getDbNameForModelName(AbstractClientDataModel model, String modelName, Request request);
	List<ReferenceColumnInfo> getRefColumnsByForeignKeyName(AbstractClientDataModel model, String foreignKeyName, Request request);
	List<String> getPrimaryKeyNameList(AbstractClientDataModel model, Request request);
	Map<String, Class<?>> getPrimaryKeyTypeMap(AbstractClientDataModel model, Request request);
	String getDbNameForModel(AbstractClientDataModel model, Request request);
	/**
	 * There are two createForeignId overloads: this one takes the model and the request, and the
	 * other takes the attribute values together with an explicit list of primary key names.
	 */
	String createForeignId(AbstractClientDataModel model, Map<String, Object> values, Request r);
	List<ForeignKeyInfo> getForeignKeyInfos(AbstractClientDataModel model, Request request);
	/**
	 * Takes the foreign keys as an argument instead of a model, so it can search a list that was
	 * already fetched, for example by getForeignKeyInfos.
	 */
	List<ReferenceColumnInfo> getForReferenceColumnInfoForForeignKeyInfos(String fkName, List<ForeignKeyInfo> foreignKeys);
	String createForeignId(Map<String, Object> attributeValues, List<String> primaryKeyNameList);
	List<String> getNoPkIdColumns(AbstractClientDataModel model, Request request);
}
