/*
 * Gives default hook methods for SQL function models, all of which leave their arguments
 * untouched. setCallingModel stores the model it is given. The before-put, before-delete and
 * reference hooks return false, the after-get-all hooks return null, and the rest have empty
 * bodies, so subclasses override only the hooks they need.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksNonTransient;
import com.quavera.nativemodule.Request;

import java.util.List;

public class JdbcModuleSqlFunctionHooksNonTransient<T extends JdbcModuleSqlFunction> implements IModelHooksNonTransient<JdbcModuleSqlFunction>
{
    /**
     * The calling model
     */
    protected JdbcModuleSqlFunction model;

    @Override
    public void setCallingModel(JdbcModuleSqlFunction model)
    {
        // The field is protected so that subclasses can read the calling model inside their own
        // hook overrides.
        this.model = model;
    }

    @Override
    public void beforePost(JdbcModuleSqlFunction obj, Request request)
    {
    }

    @Override
    public void afterPost(JdbcModuleSqlFunction obj, Request request)
    {
    }

    @Override
    public void beforeGet(JdbcModuleSqlFunction obj, Request request)
    {

    }

    @Override
    public boolean beforePut(JdbcModuleSqlFunction objFromDB, JdbcModuleSqlFunction obj, Request request)
    {
        // Returns false without comparing the stored object to the new one.
        return false;
    }

    @Override
    public void afterPut(JdbcModuleSqlFunction obj, Request request)
    {

    }

    @Override
    public boolean beforeDelete(JdbcModuleSqlFunction obj, Request request)
    {

        // Returns false without inspecting the object.
        return false;
    }


    /**
     * {@inheritDoc}
     */
    public List<JdbcModuleSqlFunction> afterGetAll(List<JdbcModuleSqlFunction> objects, String query, Request request)
    {
        // Returns null, not the passed list, so a caller gets no objects back from this default.
        return null;
    }// afterGetAll()

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean beforePostRef(JdbcModuleSqlFunction obj, Object referencedObject, String referenceName, Request request)
    {
        // Returns false whatever the reference name or referenced object.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterPostRef(JdbcModuleSqlFunction obj, Object referencedObject, String referenceName, Request request)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean beforeDeleteRef(JdbcModuleSqlFunction obj, Object referencedObject, String referenceName, Request request)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterDeleteRef(JdbcModuleSqlFunction obj, Object referencedObject, String referenceName, Request request)
    {
    }

    /**
     * {@inheritDoc}
     */
    public <Z extends AbstractClientDataModel> List<Z> afterGetAllReferences(List<Z> objects, String query, String referenceName, Request request)
    {
        // Returns null, like afterGetAll, not the given reference list.
        return null;
    }// afterGetAllReferences()

}// JdbcModuleSqlFunctionHooksNonTransient
