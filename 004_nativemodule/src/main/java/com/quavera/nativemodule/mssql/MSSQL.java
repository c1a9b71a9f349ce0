/*
 * Registers the SQL Server module with the platform. On deploy it installs an MSSQLDatabaseTool as
 * the JDBC helper's database tool, and for REST calls it hands out a new MSSQLRest resource. The
 * undeploy, config-change and cron callbacks do nothing.
 */
package com.quavera.nativemodule.mssql;

import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.IApplicationConfigProxy;
import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.IStaticMethods;
import com.quavera.nativemodule.Module;
import com.quavera.nativemodule.dbmsTools.MSSQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JdbcHelper;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

/**
 * Connect to an MS SQL database
 */
@Module(description = "Connect to an MS SQL database", usedModules = { "JDBC" }, documentationURL = "/docs/MS-SQL-Module.html")
public class MSSQL implements IModule
{
    // Static handles read by other classes of this package, for example MSSQLRest logs errors
    // through AOM; this class never assigns them.
    static IApplicationConfigProxy APP_CONFIG_PROXY;
    static IStaticMethods AOM;
    /** The version of this module */
    public static final String MODULE_VERSION = "2.5.2_2.4.9";

    @Override
    public void onDeploy()
    {
        // Gives the JDBC helper the SQL Server tool as soon as the module is deployed.
        JdbcHelper.getHelper().setDatabaseTool(new MSSQLDatabaseTool());
    }

    @Override
    public void onUndeploy()
    {}

    @Override
    public void onConfigChanged(String appName, String configKey, String system)
    {}

    @Override
    public AbstractRestResource getSpecificRestResource(UriInfo uriInfo, HttpServletRequest servletRequest,
            SecurityContext securityContext, Request wsRequest)
    {
        // A fresh resource per call, built from that call's URI, servlet, security and web-service
        // data.
        return new MSSQLRest(uriInfo, servletRequest, securityContext, wsRequest);
    }

    @Override
    public void onCronHourly(String appName, String system)
    {}

    @Override
    public void onCronDaily(String appName, String system)
    {}

    @Override
    public void onCronWeekly(String appName, String system)
    {}

    @Override
    public void onCronMonthly(String appName, String system)
    {}
}
