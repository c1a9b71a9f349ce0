/*
 * Handler class for the FunctionInfo model, named in its @Model annotation. Each handler that
 * returns a value gives a fixed one: null for ids, objects and lists, false for delete and zero
 * for the count. The void handlers return at once.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

/**
 * Transient hooks for the model FunctionInfo.
 * All hooks do nothing.
 */
public class FunctionInfoHooksTransient<T extends FunctionInfo> implements IModelHooksTransient<FunctionInfo> {
	/**
	 * Stored by setCallingModel; no handler here reads it.
	 */
	protected FunctionInfo model;
	
	@Override
	public void setCallingModel(FunctionInfo model) {
		this.model = model;		
	}

	@Override
	public String doPost(FunctionInfo obj, Request r) {
		return null;
	}

	@Override
	public void doPut(FunctionInfo obj, Request r) {

	}

	/**
	 * Ignores foreignId, so every lookup gives null.
	 */
	@Override
	public FunctionInfo doGet(String foreignId, Request r) {		
		return null;
	}

	public boolean doDelete(String foreignId, Request r) {
		return false;
	}

	public List<FunctionInfo> doGetAll(String query, Request r) {
		return null;
	}

	/**
	 * Zero for every query, null included.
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
