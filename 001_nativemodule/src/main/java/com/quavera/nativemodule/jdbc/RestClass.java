/*
 * Exposes a GET endpoint in the JDBC module's REST resource that echoes its path parameter as
 * plain text. The constructor hands the JAX-RS context objects unchanged to AbstractRestResource.
 * ping takes the module's own Request from that base class and prints it to standard output. It
 * then returns the parameter with status 200, so GET on ping/abc yields the body abc.
 */
package com.quavera.nativemodule.jdbc;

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

@Api(
	value = "/JDBC",
	description = "REST Interface for module JDBC",
	position = 10
	)
public class RestClass extends AbstractRestResource {

	public RestClass(UriInfo uriInfo, HttpServletRequest servletRequest, 
			SecurityContext securityContext, javax.ws.rs.core.Request wsRequest) {
		super(uriInfo, servletRequest, securityContext, wsRequest);
	}
	
	@ApiOperation(value = "A simple ping-like GET endpoint", position = 1)
	@GET
	@Path("/ping/{param}")
	public Response ping(@ApiParam("param name") @PathParam("param") String param) {
		// Fully qualified because javax.ws.rs.core.Request is imported under the same simple name.
		final com.quavera.nativemodule.Request request = getAOMRequest();
		System.out.println(request);
		return Response.ok(param).type("text/plain").build();
	}
}
