/*
 * Implements the non-transient lifecycle hooks for ReferenceColumnInfo with no behavior. Every
 * void hook has an empty body, every boolean hook returns false, and both list hooks return null.
 * setCallingModel stores the model in a protected field that no method here reads, so only a
 * subclass would see it. The type parameter T appears in no method signature.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksNonTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

public class ReferenceColumnInfoHooksNonTransient<T extends ReferenceColumnInfo> implements IModelHooksNonTransient<com.quavera.nativemodule.jdbc.ReferenceColumnInfo>
{
	protected com.quavera.nativemodule.jdbc.ReferenceColumnInfo model;

	@Override
	public void setCallingModel(com.quavera.nativemodule.jdbc.ReferenceColumnInfo model)
	{
		this.model = model;
	}

/** ====== MODEL METHODS ====== **/
	@Override
	public void beforePost(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
	}

	@Override
	public void afterPost(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
	}

	@Override
	public void beforeGet(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
	}

	/**
	 * Returns false for any pair; objFromDB and obj are not compared.
	 */
	@Override
	public boolean beforePut(com.quavera.nativemodule.jdbc.ReferenceColumnInfo objFromDB,
			com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
		return false;
	}

	@Override
	public void afterPut(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
	}

	@Override
	public boolean beforeDelete(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
		return false;
	}

	/**
	 * Returns null rather than the objects list it receives, for any query.
	 */
	public List<com.quavera.nativemodule.jdbc.ReferenceColumnInfo> afterGetAll(List<com.quavera.nativemodule.jdbc.ReferenceColumnInfo> objects, String query , Request request)
	{
		return null;
	}

	
/** ====== MODEL REFERENCE METHODS ====== **/
	@Override
	public boolean beforePostRef(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Object referencedObject, String refName, Request r)
	{
		return false;
	}

	@Override
	public void afterPostRef(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Object referencedObject, String refName, Request r)
	{
	}

	@Override
	public boolean beforeDeleteRef(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Object referencedObject, String refName, Request r)
	{
		return false;
	}

	@Override
	public void afterDeleteRef(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Object referencedObject, String refName, Request r)
	{
	}

	/**
	 * Returns null for any refName, not the list passed in.
	 */
	public <Z extends AbstractClientDataModel> List<Z> afterGetAllReferences(List<Z> objects, String query, String refName, Request request)
	{
		return null;
	}

}
