/*
 * Pairs a SchemaCrawler primary key with its AOM name, URI and owning LookupTableMetaModel;
 * getDbName gives the key's own name, or null when no key was given.
 */
package com.quavera.nativemodule.crawler;

import schemacrawler.schema.PrimaryKey;

/**
 * Extension of {@link LookupElement} that deals with {@link PrimaryKey primary keys} 
 *
 */
public class LookupPrimaryKey extends LookupElement {
  
  private final PrimaryKey pk;
  private final LookupTableMetaModel parent;
  
  public LookupPrimaryKey(LookupTableMetaModel lookupMetaModel, String aomName, String uri, PrimaryKey pk)
  {
    super(aomName, uri);
    this.pk = pk;
    this.parent = lookupMetaModel;
  }

  @Override
  public String getDbName() {
	  String name = null;
	  if(pk != null)
	  {
		  name = pk.getName();
	  }
	  return name;
  }
  
  public LookupTableMetaModel getParent()
  {
    return parent;
  }

}
