/*
 * Maps one result column of a database function to its AOM attribute name and URI, linked to the
 * owning LookupFunctionMetaModel; getDbName returns the column name exactly as passed in.
 */
package com.quavera.nativemodule.crawler;

public class LookupFunctionAttribute extends LookupElement {
  
  private final LookupFunctionMetaModel parent;
  private final String columnName;
  
  public LookupFunctionAttribute(LookupFunctionMetaModel lookupMetaModel, String aomColumnName, String aomAttributeUri, String columnName)
  {
    super(aomColumnName, aomAttributeUri);
    this.columnName = columnName;
    this.parent = lookupMetaModel;
  }

  @Override
  public String getDbName() {
    return columnName;
  }
  
  public LookupFunctionMetaModel getParent()
  {
    return parent;
  }

}
