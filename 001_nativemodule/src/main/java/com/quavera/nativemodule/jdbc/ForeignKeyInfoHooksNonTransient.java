/*
 * Lifecycle callbacks for the stored ForeignKeyInfo model, called around post, get, put, delete
 * and reference changes. Each boolean hook returns false, and the two list hooks return null. The
 * calling model is kept in a protected field so subclasses can reach it.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksNonTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

/**
 * Hooks for the <b>non transient</b> model ForeignKeyInfo.
 * All hooks do nothing.
 */
public class ForeignKeyInfoHooksNonTransient<T extends ForeignKeyInfo> implements IModelHooksNonTransient<ForeignKeyInfo>  {
	
	/**
	 * Set by setCallingModel; no hook in this class reads it, so it is there for subclasses.
	 */
	protected ForeignKeyInfo model;
	
	@Override
	public void setCallingModel(ForeignKeyInfo model) {
		this.model = model;		
	}

	@Override
	public void beforePost(ForeignKeyInfo obj, Request r) {
				
	}

	@Override
	public void afterPost(ForeignKeyInfo obj, Request r) {
		
	}

	@Override
	public void beforeGet(ForeignKeyInfo obj, Request r) {
		
	}

	/**
	 * Returns false without looking at either the stored object or the incoming one.
	 */
	@Override
	public boolean beforePut(ForeignKeyInfo objFromDB, ForeignKeyInfo obj, Request r) {
		return false;
	}

	@Override
	public void afterPut(ForeignKeyInfo obj, Request r) {		
	}

	@Override
	public boolean beforeDelete(ForeignKeyInfo obj, Request r) {
		return false;
	}

	/**
	 * Returns null instead of the objects passed in, whatever the query is.
	 */
	public List<ForeignKeyInfo> afterGetAll(List<ForeignKeyInfo> objects, String query, Request r) {
		return null;
	}

	@Override
	public boolean beforePostRef(ForeignKeyInfo obj, Object referencedObject, String referenceName, Request r) {
		return false;
	}

	@Override
	public void afterPostRef(ForeignKeyInfo obj, Object referencedObject, String referenceName, Request r) {
		
	}

	@Override
	public boolean beforeDeleteRef(ForeignKeyInfo obj, Object referencedObject, String referenceName, Request r) {
		return false;
	}

	@Override
	public void afterDeleteRef(ForeignKeyInfo obj, Object referencedObject, String referenceName, Request r) {
		
	}
	
	/**
	 * Through its type parameter Z it accepts a list of any model type, and it returns null.
	 */
	public <Z extends AbstractClientDataModel> List<Z> afterGetAllReferences(List<Z> objects, String query, String referenceName, Request request) {
		return null;
	}

}
