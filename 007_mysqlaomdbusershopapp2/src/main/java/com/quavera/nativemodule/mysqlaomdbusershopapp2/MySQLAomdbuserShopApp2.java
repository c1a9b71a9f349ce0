/*
 * Declares the MySQLAomdbuserShopApp2 module through @Module, which lists MySQL as a used module
 * and grants no security permissions. Each IModule callback is a stub: the lifecycle hooks do
 * nothing, no specific REST resource is supplied, and the health check returns a constant.
 */
package com.quavera.nativemodule.mysqlaomdbusershopapp2;

import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.IApplicationConfigProxy;
import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.IStaticMethods;
import com.quavera.nativemodule.Module;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

@Module(
    description = "Automatically created from schema 'aomdbuser' at 07/11/18 13:37:17 using the MySQL module",
    usedModules = { "MySQL" },
    securityPermissions = {}
)
public class MySQLAomdbuserShopApp2 implements IModule {

    // Package-private statics with no initializer; this class never assigns them, so they stay
    // null unless code in this package sets them.
    static IApplicationConfigProxy APP_CONFIG_PROXY;
    static IStaticMethods AOM;

    @Override
    public void onDeploy() {
    }

    @Override
    public void onUndeploy() {
    }

    @Override
    public void onConfigChanged(String appName, String configKey, String system) {
    }

    // Always null, whatever request details are passed.
    @Override
    public AbstractRestResource getSpecificRestResource(
        UriInfo uriInfo, HttpServletRequest servletRequest, SecurityContext securityContext, Request wsRequest)
    {
        return null;
    }

    @Override
    public int checkHealth(String appName, String system) {
        return -1;
    }
}
