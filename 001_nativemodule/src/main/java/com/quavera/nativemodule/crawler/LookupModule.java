/*
 * Root of the mapping tree for one database schema: it builds LookupTableMetaModel and
 * LookupFunctionMetaModel children, keeps them in two concurrent maps keyed by AOM name, and finds
 * them by name, by SchemaCrawler table or by URI. Each child holds this module as its parent.
 * getTableMapping and getFunctionMapping flatten the children into maps from AOM name to cleaned
 * database name.
 */
package com.quavera.nativemodule.crawler;

import com.quavera.nativemodule.jdbc.JdbcHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import schemacrawler.schema.Function;
import schemacrawler.schema.Schema;
import schemacrawler.schema.Table;

/**
 * Extension of {@link LookupElement} that deals with {@link Schema}
 *
 */
public class LookupModule extends LookupElement {

  /**
   * ConcurrentHashMap rejects null keys and values, so a null AOM name passed to an add method
   * throws NullPointerException; adding an existing name replaces the earlier child.
   */
  private final Map<String, LookupTableMetaModel> tableMetaModels = new ConcurrentHashMap<String, LookupTableMetaModel>();
  private final Map<String, LookupFunctionMetaModel> functionMetaModels =
			  new ConcurrentHashMap<String, LookupFunctionMetaModel>();
  private final Schema schema;

  public LookupModule(String aomName, String uri, Schema schema) {
    super(aomName, uri);
    this.schema = schema;
  }

  @Override
  public String getDbName() {
    String returnString = null;
    if (schema != null) {
      returnString = schema.getName();
    }
    return returnString;
  }

  public LookupTableMetaModel addTableMetaModel(String aomName, String uri, Table table) {
    LookupTableMetaModel metaModel = new LookupTableMetaModel(this, aomName, uri, table);
    tableMetaModels.put(aomName, metaModel);
    return metaModel;
  }
  
  public LookupFunctionMetaModel addFunctionMetaModel(String aomName, String uri, Function function) {
	  LookupFunctionMetaModel metaModel = new LookupFunctionMetaModel(this, aomName, uri, function);
	  functionMetaModels.put(aomName, metaModel);
	  return metaModel;
  }

  public LookupTableMetaModel getLookupTableMetaModelByName(String name) {
    return tableMetaModels.get(name);
  }
  
  public LookupTableMetaModel getLookupTableMetaModelByTable(Table parent) {
	    // Linear scan comparing each stored table with equals; returns the first hit in the map's
	    // unspecified iteration order, or null when no child wraps that table.
	    Iterator<Map.Entry<String, LookupTableMetaModel>> it = tableMetaModels.entrySet().iterator();
	    Map.Entry<String, LookupTableMetaModel> entry;
	    while (it.hasNext()) {
	      entry = it.next();
	      if (entry.getValue().getTable().equals(parent)) {
	        return entry.getValue();
	      }
	    }
	    return null;	
  }
  
  public LookupFunctionMetaModel getLookupFunctionMetaModelByName(String name) {
	return functionMetaModels.get(name);
  }
  
  public LookupFunctionMetaModel getLookupFunctionMetaModelByUri(String uri){
	  LookupFunctionMetaModel resultFunctionMetaModel = null;
	  // Compares URIs with equals and stops at the first match; null when no function has that
	  // URI.
	  for(Map.Entry<String, LookupFunctionMetaModel> entry : functionMetaModels.entrySet()){
		  if(entry.getValue().getUri().equals(uri)){
			  resultFunctionMetaModel = entry.getValue();
			  break;
		  }
	  }
	  return resultFunctionMetaModel;
  }
  
  public Map<String, String> getTableMapping()
  {
	  
	  Iterator<Map.Entry<String, LookupTableMetaModel>> it = tableMetaModels.entrySet().iterator();
		Map<String, String> mappingMap = new HashMap<String, String>();
		while (it.hasNext()) {
			Map.Entry<String, LookupTableMetaModel> entry =
					it.next();
			String aomName = entry.getKey();
			String dbName = entry.getValue().getTable().getName();
			// Keys stay the AOM names, while the table names pass through
			// Crawler.removeQuotationMarks before being stored.
			dbName = Crawler.removeQuotationMarks(dbName);
			mappingMap.put(aomName, dbName);
		}
		return mappingMap;
  }
  
  public List<LookupTableMetaModel> getLookupTableMetaModels()
  {
    // Returns a fresh list, so callers may change it without touching the stored children, though
    // the elements themselves are shared.
    return new ArrayList<LookupTableMetaModel>(tableMetaModels.values());
  }
  
  public List<LookupFunctionMetaModel> getLookupFunctionMetaModels(){
	  return new ArrayList<LookupFunctionMetaModel>(functionMetaModels.values());
  }
  
  public Map<String, String> getFunctionMapping()
  {
	  
	  Iterator<Map.Entry<String, LookupFunctionMetaModel>> it = functionMetaModels.entrySet().iterator();
		Map<String, String> mappingMap = new HashMap<String, String>();
		while (it.hasNext()) {
			Map.Entry<String, LookupFunctionMetaModel> entry =
					it.next();
			String aomName = entry.getKey();
			String dbName = entry.getValue().getFunction().getName();
			dbName = Crawler.removeQuotationMarks(dbName);
			// Function names go through two steps, Crawler.removeQuotationMarks and then
			// JdbcHelper's SchemaCrawler-character step, whereas table names above get only the
			// first.
			dbName = JdbcHelper.getHelper().removeMysteriousSchemaCrawlerCharacters(dbName);
			mappingMap.put(aomName, dbName);
		}
		return mappingMap;
  }
  
  
}
