// Stand-in for the host back end: reads the module config values of an app.
package com.quavera.nativemodule;

public interface IApplicationConfigProxy {
    Object getConfigValue(String key, String appName, String system);
}
