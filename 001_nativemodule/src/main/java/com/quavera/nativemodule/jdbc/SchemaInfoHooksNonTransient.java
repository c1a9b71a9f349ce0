/*
 * Implements the non-transient lifecycle hooks for SchemaInfo with no behavior. Void hooks have
 * empty bodies, boolean hooks return false, and afterGetAll and afterGetAllReferences return null.
 * setCallingModel stores the model in a protected field that none of these methods reads, leaving
 * it to subclasses. The type parameter T appears in no method signature.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksNonTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

public class SchemaInfoHooksNonTransient<T extends SchemaInfo> implements IModelHooksNonTransient<com.quavera.nativemodule.jdbc.SchemaInfo>
{
	protected com.quavera.nativemodule.jdbc.SchemaInfo model;

	@Override
	public void setCallingModel(com.quavera.nativemodule.jdbc.SchemaInfo model)
	{
		this.model = model;
	}

/** ====== MODEL METHODS ====== **/
	@Override
	public void beforePost(com.quavera.nativemodule.jdbc.SchemaInfo obj, Request r)
	{
	}

	@Override
	public void afterPost(com.quavera.nativemodule.jdbc.SchemaInfo obj, Request r)
	{
	}

	@Override
	public void beforeGet(com.quavera.nativemodule.jdbc.SchemaInfo obj, Request r)
	{
	}

	/**
	 * Returns false without comparing the stored and incoming objects.
	 */
	@Override
	public boolean beforePut(com.quavera.nativemodule.jdbc.SchemaInfo objFromDB,
			com.quavera.nativemodule.jdbc.SchemaInfo obj, Request r)
	{
		return false;
	}

	@Override
	public void afterPut(com.quavera.nativemodule.jdbc.SchemaInfo obj, Request r)
	{
	}

	@Override
	public boolean beforeDelete(com.quavera.nativemodule.jdbc.SchemaInfo obj, Request r)
	{
		return false;
	}

	/**
	 * Returns null instead of the objects list passed in, for any query.
	 */
	public List<com.quavera.nativemodule.jdbc.SchemaInfo> afterGetAll(List<com.quavera.nativemodule.jdbc.SchemaInfo> objects, String query , Request request)
	{
		return null;
	}

	
/** ====== MODEL REFERENCE METHODS ====== **/
	@Override
	public boolean beforePostRef(com.quavera.nativemodule.jdbc.SchemaInfo obj, Object referencedObject, String refName, Request r)
	{
		return false;
	}

	@Override
	public void afterPostRef(com.quavera.nativemodule.jdbc.SchemaInfo obj, Object referencedObject, String refName, Request r)
	{
	}

	/**
	 * Returns false for any referenced object and reference name, like beforePostRef.
	 */
	@Override
	public boolean beforeDeleteRef(com.quavera.nativemodule.jdbc.SchemaInfo obj, Object referencedObject, String refName, Request r)
	{
		return false;
	}

	@Override
	public void afterDeleteRef(com.quavera.nativemodule.jdbc.SchemaInfo obj, Object referencedObject, String refName, Request r)
	{
	}

	/**
	 * Returns null for any refName rather than the list it was given.
	 */
	public <Z extends AbstractClientDataModel> List<Z> afterGetAllReferences(List<Z> objects, String query, String refName, Request request)
	{
		return null;
	}

}
