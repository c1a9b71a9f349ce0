/*
 * Pairs one SchemaCrawler foreign key with its AOM name and URI and with the LookupTableMetaModel
 * that owns it, and answers per-column questions about the key. getForeignKeyColumnReference finds
 * the reference for a given referencing column, and getReferencedColumnDbName and getType build on
 * it. A null foreign key makes each query return null, an empty list or VARCHAR.
 */
package com.quavera.nativemodule.crawler;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import schemacrawler.schema.ForeignKey;
import schemacrawler.schema.ForeignKeyColumnReference;

/**
 * Extension of {@link LookupElement} that deals with {@link ForeignKey foreign keys} 
 *
 */
public class LookupForeignKey extends LookupElement {

  private final ForeignKey fk;
  private final LookupTableMetaModel parent;

  public LookupForeignKey(LookupTableMetaModel lookupTableMetaModel, String aomName, String uri, ForeignKey fk) {
    super(aomName, uri);
    this.fk = fk;
    this.parent = lookupTableMetaModel;
  }

  /* (non-Javadoc)
   * @see com.quavera.nativemodule.crawler.LookupElement#getDbName()
   */
  @Override
  public String getDbName() {
    String returnString = null;
    if (fk != null) {
      returnString = fk.getName();
    }
    return returnString;
  }
  
  public List<String> getColumnNames()
  {
    List<String> columnNameList = new ArrayList<String>();
    if (fk != null) {
    	// Keeps the order in which SchemaCrawler returns the references, and each name passes
    	// through Crawler.removeQuotationMarks.
    	Iterator<ForeignKeyColumnReference> refIt = fk.getColumnReferences().iterator();
    	while (refIt.hasNext()) {
    		ForeignKeyColumnReference ref = refIt.next();
    		String name = ref.getForeignKeyColumn().getName();
    		name = Crawler.removeQuotationMarks(name);
    		columnNameList.add(name);
    	}
    }
    return columnNameList;
  }
  
  public LookupTableMetaModel getParent() {
    return parent;
  }
  
  public String getReferencedColumnDbName(String referenceColumnName)
  {
    String returnString = null;
    // Looks the reference up twice; the result is the referenced primary-key column name after
    // Crawler.removeQuotationMarks, or null when no reference matches.
    if(getForeignKeyColumnReference(referenceColumnName) != null)
      returnString = Crawler.removeQuotationMarks(getForeignKeyColumnReference(referenceColumnName).getPrimaryKeyColumn().getName());
    return returnString;
  }
  
  public ForeignKeyColumnReference getForeignKeyColumnReference(String referenceColumnName)
  {
    ForeignKeyColumnReference result = null;
    if(fk != null) {	
    	Iterator<ForeignKeyColumnReference> refIt = fk.getColumnReferences().iterator();
    	while (refIt.hasNext()) {
    		ForeignKeyColumnReference ref = refIt.next();
    		// Compares the raw column name as SchemaCrawler reports it and keeps scanning, so if
    		// several references match, the last one is returned.
    		if (ref.getForeignKeyColumn().getName().equals(referenceColumnName)) {
    			result = ref;
    		}
    	}
     }
    return result;
  }
  
  public JDBCType getType(String referenceColumnName)
  {
    ForeignKeyColumnReference ref = getForeignKeyColumnReference(referenceColumnName);
    if(ref != null)
    {
    	// A type named NUMBER maps to NUMERIC; any other goes through JDBCType.valueOf on
    	// SchemaCrawler's java.sql type code, which throws IllegalArgumentException for a code
    	// JDBCType does not define.
    	if(ref.getForeignKeyColumn().getColumnDataType().getName().equals("NUMBER"))
    	{
    		return JDBCType.NUMERIC;
    	}
    	else
    	{
    		return JDBCType.valueOf(ref.getForeignKeyColumn().getColumnDataType().getJavaSqlType().getJavaSqlType());
    	}
    }
    else
    {
      // A column that is not part of this key falls back to VARCHAR.
      return JDBCType.VARCHAR;
    }
  }
}
