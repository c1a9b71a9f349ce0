/*
 * Implements the non-transient lifecycle hooks for TableInfo with no behavior. Void hooks have
 * empty bodies, every boolean hook returns false, and both list hooks return null. setCallingModel
 * stores the model in a protected field that none of these methods reads, leaving it to
 * subclasses. The type parameter T appears in no method signature.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksNonTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

public class TableInfoHooksNonTransient<T extends TableInfo> implements IModelHooksNonTransient<com.quavera.nativemodule.jdbc.TableInfo>
{
	protected com.quavera.nativemodule.jdbc.TableInfo model;

	@Override
	public void setCallingModel(com.quavera.nativemodule.jdbc.TableInfo model)
	{
		this.model = model;
	}

/** ====== MODEL METHODS ====== **/
	@Override
	public void beforePost(com.quavera.nativemodule.jdbc.TableInfo obj, Request r)
	{
	}

	@Override
	public void afterPost(com.quavera.nativemodule.jdbc.TableInfo obj, Request r)
	{
	}

	@Override
	public void beforeGet(com.quavera.nativemodule.jdbc.TableInfo obj, Request r)
	{
	}

	/**
	 * Returns false without comparing objFromDB and obj.
	 */
	@Override
	public boolean beforePut(com.quavera.nativemodule.jdbc.TableInfo objFromDB,
			com.quavera.nativemodule.jdbc.TableInfo obj, Request r)
	{
		return false;
	}

	@Override
	public void afterPut(com.quavera.nativemodule.jdbc.TableInfo obj, Request r)
	{
	}

	@Override
	public boolean beforeDelete(com.quavera.nativemodule.jdbc.TableInfo obj, Request r)
	{
		return false;
	}

	/**
	 * Returns null, not the objects list, for any query.
	 */
	public List<com.quavera.nativemodule.jdbc.TableInfo> afterGetAll(List<com.quavera.nativemodule.jdbc.TableInfo> objects, String query , Request request)
	{
		return null;
	}

	
/** ====== MODEL REFERENCE METHODS ====== **/
	@Override
	public boolean beforePostRef(com.quavera.nativemodule.jdbc.TableInfo obj, Object referencedObject, String refName, Request r)
	{
		return false;
	}

	@Override
	public void afterPostRef(com.quavera.nativemodule.jdbc.TableInfo obj, Object referencedObject, String refName, Request r)
	{
	}

	/**
	 * Returns false for every referenced object and reference name.
	 */
	@Override
	public boolean beforeDeleteRef(com.quavera.nativemodule.jdbc.TableInfo obj, Object referencedObject, String refName, Request r)
	{
		return false;
	}

	@Override
	public void afterDeleteRef(com.quavera.nativemodule.jdbc.TableInfo obj, Object referencedObject, String refName, Request r)
	{
	}

	/**
	 * Returns null for any refName instead of the list passed in.
	 */
	public <Z extends AbstractClientDataModel> List<Z> afterGetAllReferences(List<Z> objects, String query, String refName, Request request)
	{
		return null;
	}

}
