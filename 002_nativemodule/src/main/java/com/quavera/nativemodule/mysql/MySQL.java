/*
 * Module entry point for MySQL. On deploy it installs a MySQLDatabaseTool on the JdbcHelper so
 * JDBC work uses the MySQL dialect. It hands out a MySQLRest resource for its REST calls. Its
 * undeploy, config-change and cron hooks do nothing.
 */
package com.quavera.nativemodule.mysql;

import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.IApplicationConfigProxy;
import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.IStaticMethods;
import com.quavera.nativemodule.Module;
import com.quavera.nativemodule.dbmsTools.MySQLDatabaseTool;
import com.quavera.nativemodule.jdbc.JdbcHelper;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

@Module(description = "Connect to a MySQL database", usedModules = "JDBC", documentationURL = "/docs/MySQL-Module.html")
public class MySQL implements IModule {

    /**
     * Neither static reference is assigned in this class; AOM is read by MySQLDatabaseTool and
     * MySQLRest to raise exceptions and log errors.
     */
    static IApplicationConfigProxy APP_CONFIG_PROXY;
    public static IStaticMethods AOM;
    /**
     * Printed on deploy to show which module build is running.
     */
    public static final String MODULE_VERSION = "3.1.0_2.5.16";


    @Override
    public void onDeploy() {
        System.out.println("ONDEPLOY OF MYSQL MODULE V.:" + MODULE_VERSION);
        // The tool is set again by the transient hooks and by the crawler endpoint, so it is in
        // place even if another module replaced it after deploy.
        JdbcHelper.getHelper().setDatabaseTool(new MySQLDatabaseTool());
    }

    @Override
    public void onUndeploy() {

    }

    @Override
    public void onConfigChanged(String appName, String configKey, String system) {

    }

    @Override
    public AbstractRestResource getSpecificRestResource(UriInfo uriInfo, HttpServletRequest servletRequest, SecurityContext securityContext, Request wsRequest) {
        // A new resource is created for every call, bound to that call's URI, servlet request and
        // security context.
        return new MySQLRest(uriInfo, servletRequest, securityContext, wsRequest);
    }

    @Override
    public void onCronHourly(String appName, String system) {

    }

    @Override
    public void onCronDaily(String appName, String system) {

    }

    @Override
    public void onCronWeekly(String appName, String system) {

    }

    @Override
    public void onCronMonthly(String appName, String system) {

    }
}
