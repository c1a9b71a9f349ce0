package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.AbstractRestResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * The REST class of module MSSQL
 */
@Api(value = "/MSSQL", description = "REST Interface for module MSSQL", position = 10)
public class RestClass extends AbstractRestResource
{
    /**
     * Constructor.
     * @param uriInfo information about the URI
     * @param servletRequest Servlet request data
     * @param securityContext security context data
     * @param wsRequest WebService request data
     */
    public RestClass(UriInfo uriInfo, HttpServletRequest servletRequest, SecurityContext securityContext,
            Request wsRequest)
    {
        // This only passes the JAX-RS context to AbstractRestResource, and ping reads the module
        // request from it.
        super(uriInfo, servletRequest, securityContext, wsRequest);
    }

    /**
     * A simple ping-like GET endpoint
     * @param param the string to echo
     * @return Response containing 200-ok
     */
    @ApiOperation(value = "A simple ping-like GET endpoint", position = 1)
    @GET
    @Path("/ping/{param}")
    public Response ping(@ApiParam(value = "param name") @PathParam("param") String param)
    {

        // The module request is only printed to standard output. The response does not depend on
        // it.
        com.quavera.nativemodule.Request request = getAOMRequest();
        System.out.println(request);

        // The path segment is echoed unchanged as plain text with status 200, so ping/abc returns
        // abc.
        return Response.ok(param).type("text/plain").build();
    }

}
