// Stand-in for the host back end: the entry points of a native module that the host calls.
package com.quavera.nativemodule;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

public interface IModule {
    void onDeploy();

    void onUndeploy();

    void onConfigChanged(String appName, String configKey, String system);

    /** @return the module's own REST resource, served under modules/{module}/{app}/spec, or null */
    AbstractRestResource getSpecificRestResource(UriInfo uriInfo, HttpServletRequest servletRequest,
            SecurityContext securityContext, javax.ws.rs.core.Request wsRequest);

    default void onCronHourly(String appName, String system) {
    }

    default void onCronDaily(String appName, String system) {
    }

    default void onCronWeekly(String appName, String system) {
    }

    default void onCronMonthly(String appName, String system) {
    }

    default int checkHealth(String appName, String system) {
        return 0;
    }
}
