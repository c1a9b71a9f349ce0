package com.quavera.nativemodule.crawler;

/**
 * This Utility class is used to save mappings between db table names and
 * attribute names to their respective AOM references. Mappings for
 * {@link Schema}, {@link Table}, {@link Column}, {@link PrimaryKey} amd
 * {@link ForeignKey} are held in instances of this class.
 *
 */
public abstract class LookupElement {

  /**
   * Name used on the server side; getDbName gives the matching database name.
   */
  private String aomName;
  private String uri;
 
  public LookupElement(String aomName, String uri) {
    this.setAomName(aomName);
    this.uri = uri;
  }

  /**
   * May return null when the wrapped schema object is null.
   */
  public abstract String getDbName();

  public String getAomName() {
	return aomName;
  }

  public void setAomName(String aomName) {
	this.aomName = aomName;
  }

  public String getUri() {
    return uri;
  }
  
  public void setUri(String uri) {
    this.uri = uri;
  }
}
