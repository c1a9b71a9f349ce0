/*
 * Holds the AOM mapping for one database function: attributes keyed by AOM name, parameter names
 * with Java class names, and a primary key that can be set after construction.
 * LookupModule.addFunctionMetaModel builds and stores these; callers then fill attributes through
 * addAttribute and parameters through addParameter, and read back flattened name maps.
 */
package com.quavera.nativemodule.crawler;

import com.quavera.nativemodule.jdbc.JdbcHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import schemacrawler.schema.Function;
import schemacrawler.schema.FunctionColumn;
import schemacrawler.schema.IndexColumn;
import schemacrawler.schema.PrimaryKey;

public class LookupFunctionMetaModel extends LookupElement {

  private final LookupModule parentModule;
  private final Function function;
  private final Map<String, LookupFunctionAttribute> attributes = new HashMap<String, LookupFunctionAttribute>();
  private final Map<String, String> parameterTypes = new HashMap<String, String>();
  private PrimaryKey primaryKey;
 
  public LookupFunctionMetaModel(LookupModule parentModule, String aomFunctionName, String uri, Function function) {
    super(aomFunctionName, uri);
    this.function = function;
    this.parentModule = parentModule;
  }

  @Override
  public String getDbName() {
    String returnName = null;
    if (function != null) {
    	returnName = function.getName();
    	// Function names go through JdbcHelper's SchemaCrawler-character step here, but not
    	// through Crawler.removeQuotationMarks.
    	returnName = JdbcHelper.getHelper().removeMysteriousSchemaCrawlerCharacters(returnName);
    }
    return returnName;
  }
  
  public LookupFunctionAttribute addAttribute(String aomAttributeName, String aomAttributeUri, String columnName) {
    LookupFunctionAttribute lookupAttribute = new LookupFunctionAttribute(this, aomAttributeName, aomAttributeUri, columnName);
    // Plain HashMap keyed by AOM name, so adding the same name again replaces the earlier
    // attribute.
    attributes.put(aomAttributeName, lookupAttribute);
    return lookupAttribute;
  }
  
  public PrimaryKey setPrimaryKey(PrimaryKey pk)
  {
    this.primaryKey = pk;
    // Returns the key it was given; passing null clears it.
    return this.primaryKey;
  }
  
  public LookupFunctionAttribute getLookupAttribute(String name) {
    return attributes.get(name);
  }
  
  public PrimaryKey getPrimaryKey()
  {
    return primaryKey;
  }
  
  public Map<String, String> getPrimaryKeyColumnNamesPlusTypes()
  {
    Map<String, String> nameTypeMap = new HashMap<String, String>();
    if(primaryKey != null)
    {
     List<IndexColumn> prim = primaryKey.getColumns();
     for(Iterator<IndexColumn> i = prim.iterator(); i.hasNext(); )
     {
       IndexColumn indexColumn = i.next();
       // Keys are column names after Crawler.removeQuotationMarks, and values are fully qualified
       // class names, e.g. a column mapped to Integer gives java.lang.Integer.
       nameTypeMap.put(Crawler.removeQuotationMarks(indexColumn.getName()), indexColumn.getColumnDataType().getTypeMappedClass().getName());
     }
    }
    return nameTypeMap;
  }
  
  public Function getFunction() {
    return function;
  }
  
  public LookupModule getParent() {
    return parentModule;
  }
  
  public Map<String, String> getAttributeMapping()
  {
	  Iterator<Map.Entry<String, LookupFunctionAttribute>> it = attributes.entrySet().iterator();
	  Map<String, String> mappingMap = new HashMap<String, String>();
	  while (it.hasNext()) {
		  Map.Entry<String, LookupFunctionAttribute> entry = it.next();
		  String aomName = entry.getKey();
		  String dbName = entry.getValue().getDbName();
		  dbName = Crawler.removeQuotationMarks(dbName);
		  mappingMap.put(aomName, dbName);
	  }
	  return mappingMap;
  }

  public String getId() {
	 
	  String uri = getUri();
	  // Takes the text after the last slash: for "x/models/42" lastIndexOf gives 8, idIndex is 9
	  // and the id is "42"; with no slash lastIndexOf gives -1, idIndex 0, and the whole URI is
	  // returned. A null URI throws NullPointerException.
	  int idIndex = (uri.lastIndexOf('/') + 1);
	  String id;
	  
	  if(idIndex > -1){
		  id = uri.substring(idIndex);
	  }
	  else{
		  id = uri;
	  }
	  return id;
  }
  
  public void addParameter(final FunctionColumn functionColumn){
	  // A null column is ignored; otherwise the type-mapped class name is stored under the raw
	  // column name, replacing any earlier entry with that name.
	  if(functionColumn != null){
		  String functionName = functionColumn.getName();
		  Class<?> functionType = functionColumn.getColumnDataType().getTypeMappedClass();
		  this.parameterTypes.put(functionName, functionType.getName());
	  }
  }
  
  public Map<String, String> getParameterNamesPlusTypes(){
	  	// Hands out the internal map itself, so changes by the caller alter this object's
	  	// parameters.
	  	return parameterTypes;
  }
}
