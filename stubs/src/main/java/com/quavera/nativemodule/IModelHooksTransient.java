// Stand-in for the host back end: hooks of a transient model; the host hands every data call of the
// model to them instead of storing the objects itself.
package com.quavera.nativemodule;

import java.util.List;

public interface IModelHooksTransient<T> {
    void setCallingModel(T model);

    /** @return the foreign id of the new object */
    String doPost(T obj, Request r);

    void doPut(T obj, Request r);

    /** @return the object with this foreign id, or null */
    T doGet(String foreignId, Request r);

    boolean doDelete(String foreignId, Request r);

    List<T> doGetAll(String query, Request r);

    long doCountAll(String query, Request r);
}
