// Stand-in for the host back end: base class of a module's own REST resource.
package com.quavera.nativemodule;

import com.quavera.backend.standin.StandIn;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

public abstract class AbstractRestResource {
    private final UriInfo uriInfo;

    public AbstractRestResource(UriInfo uriInfo, HttpServletRequest servletRequest, SecurityContext securityContext,
            javax.ws.rs.core.Request wsRequest) {
        this.uriInfo = uriInfo;
    }

    public UriInfo getUriInfo() {
        return uriInfo;
    }

    /** @return the request of the current call */
    public Request getAOMRequest() {
        return StandIn.currentRequest();
    }
}
