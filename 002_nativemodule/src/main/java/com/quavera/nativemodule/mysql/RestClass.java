/*
 * Minimal REST resource with a ping endpoint. It prints the framework request to standard output
 * and echoes the path parameter back as plain text.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.AbstractRestResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

@Api(value = "/MySQL", tags = {"MySQL"})
public class RestClass
        extends AbstractRestResource {

    public RestClass(UriInfo uriInfo, HttpServletRequest servletRequest, SecurityContext securityContext, Request wsRequest) {
        super(uriInfo, servletRequest, securityContext, wsRequest);
    }

    @ApiOperation(value = "A simple ping-like GET endpoint")
    @GET
    @Path("/ping/{param}")
    public Response ping(@ApiParam(value = "param name") @PathParam("param") String param) {
        // Printing the request shows in the server output that the framework request reached the
        // resource.
        com.quavera.nativemodule.Request request = getAOMRequest();
        // Just check if we can see the incoming request
        System.out.println(request);
        // The parameter is echoed unchanged, e.g. GET /ping/hello returns 200 with body "hello".
        return Response.ok(param).type(MediaType.TEXT_PLAIN).build();
    }
}
