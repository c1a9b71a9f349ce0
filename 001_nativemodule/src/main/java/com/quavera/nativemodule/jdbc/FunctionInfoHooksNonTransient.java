/*
 * Lifecycle callbacks for the stored FunctionInfo model, called around post, get, put, delete and
 * reference changes. Each boolean hook returns false, and the two list hooks return null. The
 * calling model is kept in a protected field so subclasses can reach it.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksNonTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

/**
 * Hooks for the <b>non transient</b> model FunctionInfo.
 * All hooks do nothing.
 */
public class FunctionInfoHooksNonTransient<T extends FunctionInfo> implements IModelHooksNonTransient<FunctionInfo>  {
	
	/**
	 * Set by setCallingModel; no hook here reads it, so it is there for subclasses.
	 */
	protected FunctionInfo model;
	
	@Override
	public void setCallingModel(FunctionInfo model) {
		this.model = model;		
	}

	@Override
	public void beforePost(FunctionInfo obj, Request r) {
				
	}

	@Override
	public void afterPost(FunctionInfo obj, Request r) {
		
	}

	@Override
	public void beforeGet(FunctionInfo obj, Request r) {
		
	}

	/**
	 * Returns false for any pair of stored and incoming objects.
	 */
	@Override
	public boolean beforePut(FunctionInfo objFromDB, FunctionInfo obj, Request r) {
		return false;
	}

	@Override
	public void afterPut(FunctionInfo obj, Request r) {		
	}

	@Override
	public boolean beforeDelete(FunctionInfo obj, Request r) {
		return false;
	}

	/**
	 * Returns null instead of the objects it is given, for any query.
	 */
	public List<FunctionInfo> afterGetAll(List<FunctionInfo> objects, String query, Request r) {
		return null;
	}

	@Override
	public boolean beforePostRef(FunctionInfo obj, Object referencedObject, String referenceName, Request r) {
		return false;
	}

	@Override
	public void afterPostRef(FunctionInfo obj, Object referencedObject, String referenceName, Request r) {
		
	}

	@Override
	public boolean beforeDeleteRef(FunctionInfo obj, Object referencedObject, String referenceName, Request r) {
		return false;
	}

	@Override
	public void afterDeleteRef(FunctionInfo obj, Object referencedObject, String referenceName, Request r) {
		
	}
	
	/**
	 * Through its type parameter Z it accepts a list of any model type, and it returns null.
	 */
	public <Z extends AbstractClientDataModel> List<Z> afterGetAllReferences(List<Z> objects, String query, String referenceName, Request request) {
		return null;
	}

}
