// Stand-in for the host back end: the interface of every model class.
package com.quavera.nativemodule;

public interface IModel<T> {
    String getModuleName();

    String getModelName();
}
