/*
 * Value key for the connection pool map: keys built from the same application, system and module
 * name are equal and hash alike, so they reach the same pool.
 */
package com.quavera.nativemodule.jdbc;

import java.util.Objects;

/**
 * Key of a connection pool: one pool per application, system and module.
 */
public class ConnectionKey {

    private final String appName;
    private final String system;
    private final String moduleName;

    public ConnectionKey(String appName, String system, String moduleName) {
        this.appName = appName;
        this.system = system;
        this.moduleName = moduleName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey other = (ConnectionKey) obj;
        // Objects.equals lets any of the three names be null, and two null names count as equal.
        return Objects.equals(appName, other.appName) && Objects.equals(system, other.system)
                && Objects.equals(moduleName, other.moduleName);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, which keeps equal keys in one hash bucket.
        return Objects.hash(appName, system, moduleName);
    }

    @Override
    public String toString() {
        return "ConnectionKey[app=" + appName + ", system=" + system + ", module=" + moduleName + "]";
    }
}
