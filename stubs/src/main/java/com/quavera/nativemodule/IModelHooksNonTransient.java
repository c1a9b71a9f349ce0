// Stand-in for the host back end: hooks of a model whose objects the host stores.
package com.quavera.nativemodule;

public interface IModelHooksNonTransient<T> {
    void setCallingModel(T model);

    void beforePost(T obj, Request r);

    void afterPost(T obj, Request r);

    default void beforeGet(T obj, Request r) {
    }

    boolean beforePut(T objFromDB, T obj, Request r);

    void afterPut(T obj, Request r);

    boolean beforeDelete(T obj, Request r);

    boolean beforePostRef(T obj, Object referencedObject, String referenceName, Request r);

    void afterPostRef(T obj, Object referencedObject, String referenceName, Request r);

    boolean beforeDeleteRef(T obj, Object referencedObject, String referenceName, Request r);

    void afterDeleteRef(T obj, Object referencedObject, String referenceName, Request r);
}
