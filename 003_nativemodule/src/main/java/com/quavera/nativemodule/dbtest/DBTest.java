/*
 * Module entry point registered through the @Module annotation, with a dependency on one other
 * module and no security permissions. Every deploy, config-change and cron callback is empty, so
 * these events trigger no work here.
 */
package com.quavera.nativemodule.dbtest;

import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.IApplicationConfigProxy;
import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.IStaticMethods;
import com.quavera.nativemodule.Module;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * usedModules must name a module present at deploy time for this one to rely on it.
 */
@Module(description = "Automatically created from schema 'quavera.dbo' at 06/03/18 13:55:40 using the MSSQL module", usedModules = { "MSSQL" }, securityPermissions = {})
public class DBTest implements IModule
{
	static IApplicationConfigProxy APP_CONFIG_PROXY;
	static IStaticMethods AOM;

	@Override
	public void onDeploy( )
	{
	}

	@Override
	public void onUndeploy( )
	{
	}

	@Override
	public void onConfigChanged( String appName, String config, String stage )
	{
	}

	@Override
	public AbstractRestResource getSpecificRestResource( UriInfo uriInfo, HttpServletRequest httpServletRequest, SecurityContext securityContext, Request request )
	{
		// Supplies no module-specific REST resource for any request.
		return null;
	}

	@Override
	public void onCronHourly( String appName, String stage )
	{
	}

	@Override
	public void onCronDaily( String appName, String stage )
	{
	}

	@Override
	public void onCronWeekly( String appName, String stage )
	{
	}

	@Override
	public void onCronMonthly( String appName, String stage )
	{
	}

	@Override
	public int checkHealth( String appName, String stage )
	{
		// Reports -1 whatever the application name or stage.
		return -1;
	}

}
