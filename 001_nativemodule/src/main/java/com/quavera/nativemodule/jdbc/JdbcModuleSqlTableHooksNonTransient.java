package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksNonTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

/**
 * Extend this class to override the default non-transient API-O-mat JdbcModuleSqlTable hooks.
 *
 * @param <T> the actual type when this class is extended.
 */
public class JdbcModuleSqlTableHooksNonTransient<T extends JdbcModuleSqlTable> implements IModelHooksNonTransient<JdbcModuleSqlTable> {
    /**
     * The model using this hooks.
     */
    protected JdbcModuleSqlTable model;

    /**
     * Subclasses read the model through the protected field. It is typed JdbcModuleSqlTable, not
     * T, because the interface is bound to that base type.
     */
    @Override
    public void setCallingModel(JdbcModuleSqlTable model){
        this.model = model;
    }

    /**
     * The default hook for POST calls, this method will do nothing.
     *
     * @param obj The JdbcModuleSqlTable that is posted.
     * @param r   the request that called this hooks, needed for correct transaction handling.
     */
    @Override
    public void beforePost(JdbcModuleSqlTable obj, Request r) {
        // Do nothing
    }

    /**
     * The default hook for POST calls, this method will do nothing.
     *
     * @param obj The JdbcModuleSqlTable that was posted.
     * @param r   the request that called this hooks, needed for correct transaction handling.
     */
    @Override
    public void afterPost(JdbcModuleSqlTable obj, Request r) {
        // Do nothing
    }

    /**
     * The default hook for GET calls, this method will do nothing.
     *
     * @param obj The JdbcModuleSqlTable that is fetched from the cache or DB (can be null).
     * @param r   the request that called this hooks, needed for correct transaction handling.
     */
    @Override
    public void beforeGet(JdbcModuleSqlTable obj, Request r) {
        // Do nothing
    }

    /**
     * The default hook for the PUT calls, this method will do nothing.
     *
     * @param objFromDB The JdbcModuleSqlTable that is fetched from the cache or DB as a basis from which the PUT
     *                  will be done (may be null). Only attributes not set by the PUT data will be modified.
     * @param obj       The JdbcModuleSqlTable to put (never null)
     * @param r         the request that called this hooks, needed for correct transaction handling.
     * @return Returns false.
     */
    @Override
    public boolean beforePut(JdbcModuleSqlTable objFromDB, JdbcModuleSqlTable obj, Request r) {
        // Every boolean hook in this class returns false. A subclass decides a different value by
        // overriding the hook.
        return false;
    }

    /**
     * The default hook for PUT calls, this method will do nothing.
     *
     * @param obj The JdbcModuleSqlTable that was updated.
     * @param r   the request that called this hooks, needed for correct transaction handling.
     */
    @Override
    public void afterPut(JdbcModuleSqlTable obj, Request r) {
        // Do nothing
    }

    /**
     * The default hook for DELETE calls, this method will do nothing and return false.
     *
     * @param obj The JdbcModuleSqlTable that is deleted (can be null).
     * @param r   the request that called this hooks, needed for correct transaction handling.
     * @return Returns false.
     */
    @Override
    public boolean beforeDelete(JdbcModuleSqlTable obj, Request r) {
        return false;
    }

    /**
     * Returns null rather than the passed list, and ignores the query. A subclass that filters or
     * reorders the results overrides this.
     */
    public List<JdbcModuleSqlTable> afterGetAll(List<JdbcModuleSqlTable> objects, String query, Request r) {
        return null;
    }

    /**
     * The referenced object arrives as Object, so an override has to cast it to the referenced
     * model's type.
     */
    @Override
    public boolean beforePostRef(JdbcModuleSqlTable obj, Object referencedObject, String referenceName, Request r) {
        return false;
    }

    @Override
    public void afterPostRef(JdbcModuleSqlTable obj, Object referencedObject, String referenceName, Request r) {
        // Do nothing
    }

    @Override
    public boolean beforeDeleteRef(JdbcModuleSqlTable obj, Object referencedObject, String referenceName, Request r) {
        return false;
    }

    @Override
    public void afterDeleteRef(JdbcModuleSqlTable obj, Object referencedObject, String referenceName, Request r) {
        // Do nothing
    }

    /**
     * Like afterGetAll, this returns null instead of the passed objects and ignores the query and
     * the reference name.
     */
    public <Z extends AbstractClientDataModel> List<Z> afterGetAllReferences(List<Z> objects, String query, String referenceName, Request request) {
        return null;
    }
} //end class
