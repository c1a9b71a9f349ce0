// Stand-in for the host back end: the user roles a model can require.
package com.quavera.nativemodule;

public enum UserRole {
    User, Owner
}
