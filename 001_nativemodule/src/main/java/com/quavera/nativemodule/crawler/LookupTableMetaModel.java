/*
 * Holds the AOM mapping for one database table: column attributes and foreign keys, each in a
 * concurrent map keyed by AOM name, plus the primary key read once at construction.
 * LookupModule.addTableMetaModel builds these; callers add LookupTableAttribute and
 * LookupForeignKey children whose parent points here, then read flattened maps of column names to
 * class names, JDBC types or lengths. Those maps are rebuilt on each call, so they reflect the
 * attributes added so far.
 */
package com.quavera.nativemodule.crawler;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import schemacrawler.schema.Column;
import schemacrawler.schema.ForeignKey;
import schemacrawler.schema.IndexColumn;
import schemacrawler.schema.PrimaryKey;
import schemacrawler.schema.Table;

/**
 * Extension of {@link LookupElement} that deals with {@link Table table objects} 
 *
 */
public class LookupTableMetaModel extends LookupElement {
  
  private final LookupModule parentModule;
  private final Table table;
  private final Map<String, LookupTableAttribute> attributes = new ConcurrentHashMap<String, LookupTableAttribute>();
  private final Map<String, LookupForeignKey> foreignKeys = new ConcurrentHashMap<String, LookupForeignKey>();
  private final PrimaryKey primaryKey;

  
  public LookupTableMetaModel(LookupModule parentModule, String aomName, String uri, Table table)
  {
    super(aomName, uri);
    this.table = table;
    this.parentModule = parentModule;
    // Reads the primary key here, so the table must not be null; when the key read is null,
    // getPrimaryKeyColumnNamesPlusTypes returns an empty map.
    primaryKey = table.getPrimaryKey();
  }

  @Override
  public String getDbName() {
	  String name = null;
	  if(table != null)
	  {
		  name = table.getName();
	  }
	  return name;
  }

  public LookupTableAttribute addAttribute(String aomAttributeName, String aomAttributeUri, Column column) {
    LookupTableAttribute lookupAttribute = new LookupTableAttribute(this, aomAttributeName, aomAttributeUri, column);
    attributes.put(aomAttributeName, lookupAttribute);
    
    return lookupAttribute;
  }
  
  public LookupForeignKey addLookupForeignKey(String aomFkName, String aomFkUri, ForeignKey fk)
  {
    LookupForeignKey lookupFk = new LookupForeignKey(this, aomFkName, aomFkUri, fk);
    foreignKeys.put(aomFkName, lookupFk);
    
    return lookupFk;
  }
  
  public LookupTableAttribute getLookupAttribute(String name) {
    return attributes.get(name);
  }
  
  public LookupForeignKey getLookupForeignKey(String name)
  {
    return foreignKeys.get(name);
  }
  
  public ArrayList<LookupForeignKey> getForeignKeys()
  {
    return new ArrayList<LookupForeignKey>(foreignKeys.values());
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
     String typeClassName;
	 List<IndexColumn> primaryKeyColumns = primaryKey.getColumns();
     for(IndexColumn primColumn: primaryKeyColumns)
     {
	      // Types named NUMBER are reported as java.lang.Double; others use the type-mapped class
	      // name, e.g. a column mapped to Integer gives java.lang.Integer.
	      if(primColumn.getColumnDataType().getName().equals("NUMBER"))
	      {
	        typeClassName = Double.class.getName();
	      }
	      else
	      {
	        typeClassName = primColumn.getColumnDataType().getTypeMappedClass().getName();
	      }
	      // Keys are primary-key column names after Crawler.removeQuotationMarks.
	      nameTypeMap.put(Crawler.removeQuotationMarks(primColumn.getName()), typeClassName);
     }
    }
    return nameTypeMap;
  }
  
  public Map<String, JDBCType> getColumnNamesPlusJdbcTypes()
  {
    Map<String, JDBCType> nameTypeMap = new HashMap<String, JDBCType>();
    // Keyed by the raw database column name, not the AOM name, so two attributes on the same
    // column collapse into one entry, the last one iterated winning.
    for(Map.Entry<String, LookupTableAttribute> entry : attributes.entrySet())
    {
      String columnName = entry.getValue().getDbName();
      JDBCType jdbcType = entry.getValue().getJdbcType();
      nameTypeMap.put(columnName, jdbcType);
    }
    return nameTypeMap;
  }
  
  public Map<String, String> getColumnNamesPlusJdbcTypeNames()
  {
    // Collectors.toMap throws IllegalStateException when two attributes share a database column
    // name, where the loop above would keep one of them.
    return attributes.entrySet().stream().collect(Collectors.toMap(
		     entry -> entry.getValue().getDbName(),
		     entry -> entry.getValue().getJdbcType().getName()));
  }
  
  public Map<String, String> getColumnNamesPlusLengths()
  {
    // Lengths are column sizes turned into decimal strings, e.g. a size of 255 becomes "255".
    return attributes.entrySet().stream().collect(Collectors.toMap(
		     entry -> entry.getValue().getDbName(),
		     entry -> String.valueOf(entry.getValue().getLength())));
  }
  
  public Table getTable() { return table; }
  
  public LookupModule getParent()
  {
    return parentModule;
  }
  
  public Map<String, String> getAttributeMapping()
  {
	  Iterator<Map.Entry<String, LookupTableAttribute>> it = attributes.entrySet().iterator();
	  Map<String, String> mappingMap = new HashMap<String, String>();
	  while (it.hasNext()) {
		  Map.Entry<String, LookupTableAttribute> entry = it.next();
		  String aomName = entry.getKey();
		  String dbName = entry.getValue().getDbName();
		  dbName = Crawler.removeQuotationMarks(dbName);
		  mappingMap.put(aomName, dbName);
	  }
	  return mappingMap;
  }

  public String getId() {
	 
	  String uri = getUri();
	  // Takes the text after the last slash, e.g. "m/7" gives idIndex 2 and id "7"; with no slash
	  // idIndex is 0 and the whole URI is returned.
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
  
  /**
   * Initialised after the LookupElement constructor has stored the URI, so it holds the
   * constructor's value and a later setUri does not change it.
   */
  final String uri = getUri();
 
  
}
