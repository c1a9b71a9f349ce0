// Stand-in for the host back end: log levels.
package com.quavera.nativemodule;

public enum Level {
    DEBUG
}
