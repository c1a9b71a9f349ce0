/*
 * Maps one table column to its AOM attribute name and URI and links back to the owning
 * LookupTableMetaModel, which uses getDbName, getJdbcType and getLength to build its per-column
 * maps.
 */
package com.quavera.nativemodule.crawler;

import com.quavera.nativemodule.jdbc.JdbcHelper;

import java.sql.JDBCType;

import schemacrawler.schema.Column;

/**
 * Extension of {@link LookupElement} that deals with {@link Column table attributes}
 *
 */
public class LookupTableAttribute extends LookupElement {
  
  private final LookupTableMetaModel parent;
  private final Column column;
  
  public LookupTableAttribute(LookupTableMetaModel lookupMetaModel, String aomColumnName, String aomAttributeUri, Column column)
  {
    super(aomColumnName, aomAttributeUri);
    this.column = column;
    this.parent = lookupMetaModel;
  }

  /* (non-Javadoc)
   * @see com.quavera.nativemodule.crawler.LookupElement#getDbName()
   */
  @Override
  public String getDbName() {
    return column == null ? null : column.getName();
  }
  
  public LookupTableMetaModel getParent()
  {
    return parent;
  }
  
  public JDBCType getJdbcType()
  {
    // The JDBC type comes from the database tool held by JdbcHelper's shared helper.
    return JdbcHelper.getHelper().getDatabaseTool().convertColumnToJdbcType(column);
  }
  
  public int getLength() {
	  // Column size as SchemaCrawler reports it; unlike getDbName, a null column throws
	  // NullPointerException here.
	  return column.getSize();
  }
}
