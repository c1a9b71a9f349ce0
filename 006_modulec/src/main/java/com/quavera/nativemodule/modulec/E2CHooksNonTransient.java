/*
 * Implements IModelHooksNonTransient for E2C as a set of empty hooks. The void before- and
 * after-hooks do nothing, the two query hooks return the query they were given, and the remaining
 * hooks return false or null. setCallingModel stores the model in a protected field that a
 * subclass can read from its own overrides.
 */
package com.quavera.nativemodule.modulec;

import com.quavera.nativemodule.IModelHooksNonTransient;

public class E2CHooksNonTransient<T extends E2C> implements IModelHooksNonTransient<E2C>
{
  /**
   * Set only by setCallingModel, so it stays null until that method has been called.
   */
  protected E2C model;

  public void setCallingModel(E2C model)
  {
    this.model = model;
  }

  public void beforePost(E2C obj, com.quavera.nativemodule.Request r)
  {
  }

  public void afterPost(E2C obj, com.quavera.nativemodule.Request r)
  {
  }

  public void beforeGet(java.lang.String foreignId, com.quavera.nativemodule.Request r)
  {
  }

  public void afterGet(E2C obj, com.quavera.nativemodule.Request r)
  {
  }

  /**
   * Returns the incoming query unchanged, so the query passed in is the query passed on.
   */
  public java.lang.String beforeGetAll(java.lang.String query, com.quavera.nativemodule.Request r)
  {
    return query;
  }

  /**
   * Always returns null, whatever the objects list holds; the passed list is not handed back.
   */
  public java.util.List<E2C> afterGetAll(java.util.List<E2C> objects, java.lang.String query,
    com.quavera.nativemodule.Request r)
  {
    return null;
  }

  /**
   * Returns false for every stored and incoming object pair; beforeDelete and the data and
   * reference before-hooks below also return false for any input.
   */
  public boolean beforePut(E2C objFromDB, E2C obj, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public void afterPut(E2C obj, com.quavera.nativemodule.Request r)
  {
  }

  public boolean beforeDelete(E2C obj, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public boolean beforePostData(E2C obj, java.lang.String attributeName, com.quavera.nativemodule.DataWrapper dataWrapper, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public void afterPostData(E2C obj, java.lang.String attributeName, com.quavera.nativemodule.DataWrapper dataWrapper, com.quavera.nativemodule.Request r)
  {
  }

  /**
   * Returns null for any id, attribute and transcoding configuration.
   */
  public java.lang.String beforeGetData(java.lang.String foreignId, java.lang.String attributeName, com.quavera.nativemodule.TranscodingConfiguration transcodingConfig, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  public void afterGetData(java.lang.String foreignId, java.lang.String attributeName, com.quavera.nativemodule.DataWrapper dataWrapper, com.quavera.nativemodule.TranscodingConfiguration transcodingConfig, com.quavera.nativemodule.Request r)
  {
  }

  public boolean beforeDeleteData(E2C obj, java.lang.String attributeName, com.quavera.nativemodule.DataWrapper dataWrapper, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public void afterDeleteData(E2C obj, java.lang.String attributeName, com.quavera.nativemodule.DataWrapper dataWrapper, com.quavera.nativemodule.Request r)
  {
  }

  public boolean beforePostRef(E2C obj, java.lang.Object referencedObject, java.lang.String refName, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public void afterPostRef(E2C obj, java.lang.Object referencedObject, java.lang.String refName, com.quavera.nativemodule.Request r)
  {
  }

  /**
   * As with beforeGetAll, the query comes back unchanged for any reference name.
   */
  public java.lang.String beforeGetAllReferences(java.lang.String query, java.lang.String refName, com.quavera.nativemodule.Request r)
  {
    return query;
  }

  /**
   * The type parameter Z lets the result type follow the caller's model type, but this body always
   * returns null.
   */
  public <Z extends com.quavera.nativemodule.AbstractClientDataModel> java.util.List<Z> afterGetAllReferences(java.util.List<Z> objects, java.lang.String query, java.lang.String refName, com.quavera.nativemodule.Request r)
  {
    return null;
  }

  public boolean beforeDeleteRef(E2C obj, java.lang.Object referencedObject, java.lang.String refName, com.quavera.nativemodule.Request r)
  {
    return false;
  }

  public void afterDeleteRef(E2C obj, java.lang.Object referencedObject, java.lang.String refName, com.quavera.nativemodule.Request r)
  {
  }

}
