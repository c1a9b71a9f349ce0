/*
 * Implements the transient data hooks for ReferenceColumnInfo as stubs. doPost, doGet, doGetAll
 * and doGetRef return null, doDelete returns false and doCountAll returns 0. doPut, doPostRef and
 * doDeleteRef do nothing. setCallingModel keeps the model in a protected field that none of these
 * methods reads.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

public class ReferenceColumnInfoHooksTransient<T extends ReferenceColumnInfo> implements IModelHooksTransient<com.quavera.nativemodule.jdbc.ReferenceColumnInfo>
{
	protected com.quavera.nativemodule.jdbc.ReferenceColumnInfo model;

	@Override
	public void setCallingModel(com.quavera.nativemodule.jdbc.ReferenceColumnInfo model)
	{
		this.model = model;
	}


/** ====== MODEL METHODS ====== **/
	@Override
	public String doPost(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
		return null;
	}

	@Override
	public void doPut(com.quavera.nativemodule.jdbc.ReferenceColumnInfo obj, Request r)
	{
	}

	@Override
	public com.quavera.nativemodule.jdbc.ReferenceColumnInfo doGet(String foreignId, Request r)
	{
		return null;
	}

	public boolean doDelete(String foreignId, Request r)
	{
		return false;
	}

	public List<com.quavera.nativemodule.jdbc.ReferenceColumnInfo> doGetAll(String query, Request r)
	{
		return null;
	}

	/**
	 * Gives 0 for any query, consistent with doGetAll returning no list.
	 */
	public long doCountAll(String query, Request r)
	{
		return 0l;
	}

/** ====== MODEL REFERENCE METHODS ====== **/
	public void doPostRef(Object obj, String refName, Request r)
	{
	}

	public void doDeleteRef(String refName, String refForeignId, Request r)
	{
	}
	
	public <Z extends AbstractClientDataModel> List<Z> doGetRef(String refName, String query, Request r)
	{
		return null;
	}

}
