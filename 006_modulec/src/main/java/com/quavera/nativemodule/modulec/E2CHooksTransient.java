/*
 * Implements IModelHooksTransient for E2C with stub operations. Each do-method returns null, false
 * or zero, or does nothing when it is void. setCallingModel keeps the calling model in a protected
 * field for subclasses.
 */
package com.quavera.nativemodule.modulec;

import com.quavera.nativemodule.IModelHooksTransient;

public class E2CHooksTransient<T extends E2C> implements IModelHooksTransient<E2C>
{
  /**
   * Null until setCallingModel is called.
   */
  protected E2C model;

  public void setCallingModel(E2C model)
  {
    this.model = model;
  }
  public java.lang.String doPost(E2C obj, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  public E2C doGet(java.lang.String foreignId, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  public java.util.List<E2C> doGetAll(java.lang.String query, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  /**
   * Reports zero for any query.
   */
  public long doCountAll(java.lang.String query, com.quavera.nativemodule.Request r)
  {
    return 0;
  }

  public void doPut(E2C obj, com.quavera.nativemodule.Request r)
  {

  }

  /**
   * Returns false for any foreignId; doDeleteAll does the same for any query.
   */
  public boolean doDelete(java.lang.String foreignId, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public boolean doDeleteAll(java.lang.String query, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public java.lang.String doPostData(java.lang.String attributeName, com.quavera.nativemodule.DataWrapper dataWrapper, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  /**
   * Takes dataId before attributeName, while doDeleteData takes them in the opposite order.
   */
  public com.quavera.nativemodule.DataWrapper doGetData(java.lang.String dataId, java.lang.String attributeName, com.quavera.nativemodule.TranscodingConfiguration transcodingConfig, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  public boolean doDeleteData(java.lang.String attributeName, java.lang.String dataId, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public void doPostRef(java.lang.Object obj, java.lang.String refName, com.quavera.nativemodule.Request r)
  {

  }

  /**
   * Z follows the caller's expected model type, yet the result is always null.
   */
  public <Z extends com.quavera.nativemodule.AbstractClientDataModel> java.util.List<Z> doGetRef(java.lang.String refName, java.lang.String query, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  public void doDeleteRef(java.lang.String refName, java.lang.String refForeignId, com.quavera.nativemodule.Request r)
  {

  }

}
