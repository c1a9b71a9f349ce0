// Stand-in for the host back end: whether a model authenticates its users itself.
package com.quavera.nativemodule;

public enum AuthState {
    NO, YES
}
