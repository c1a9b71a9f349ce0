/*
 * Handler class for the ForeignKeyInfo model, named in its @Model annotation. Each handler that
 * returns a value gives a fixed one: null for ids, objects and lists, false for delete and zero
 * for the count. The void handlers return at once.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

/**
 * Transient hooks for the model ForeignKeyInfo.
 * All hooks do nothing.
 */
public class ForeignKeyInfoHooksTransient<T extends ForeignKeyInfo> implements IModelHooksTransient<ForeignKeyInfo> {
	/**
	 * Stored by setCallingModel; no handler here reads it.
	 */
	protected ForeignKeyInfo model;
	
	@Override
	public void setCallingModel(ForeignKeyInfo model) {
		this.model = model;		
	}

	@Override
	public String doPost(ForeignKeyInfo obj, Request r) {
		return null;
	}

	@Override
	public void doPut(ForeignKeyInfo obj, Request r) {

	}

	/**
	 * Ignores foreignId, so every lookup yields null.
	 */
	@Override
	public ForeignKeyInfo doGet(String foreignId, Request r) {		
		return null;
	}

	public boolean doDelete(String foreignId, Request r) {
		return false;
	}

	public List<ForeignKeyInfo> doGetAll(String query, Request r) {
		return null;
	}

	/**
	 * Reports zero for any query, null included.
	 */
	public long doCountAll(String query, Request r) {
		return 0;
	}

	public void doPostRef(Object referencedObject, String referenceName, Request r) {
		
	}

	public void doDeleteRef(String refName, String refForeignId, Request r) {
		
	}

	public <Z extends AbstractClientDataModel> List<Z> doGetRef(String refName, String query, Request r) {
		return null;
	}

}
