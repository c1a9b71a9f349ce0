/*
 * Declares a module through @Module, which lists Basics as a used module and grants no security
 * permissions. Its lifecycle callbacks are empty.
 */
package com.quavera.nativemodule.modulec;

import com.quavera.nativemodule.AbstractRestResource;
import com.quavera.nativemodule.IApplicationConfigProxy;
import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.IStaticMethods;
import com.quavera.nativemodule.Module;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.SecurityContext;

@Module(description = "", usedModules = { "Basics" }, securityPermissions = {})
public class ModuleC implements IModule
{
  // Static fields shared by all ModuleC instances and visible across the package; nothing in this
  // class assigns them.
  static IApplicationConfigProxy APP_CONFIG_PROXY;
  static IStaticMethods AOM;

  public void onDeploy()
  {

  }



  public void onUndeploy()
  {

  }

  public void onConfigChanged(String appName, String configKey, String system)
  {

  }

  public int checkHealth(String appName, String system)
  {
    // Returns -1 for any app name and system.
    return -1;
  }

  public AbstractRestResource getSpecificRestResource(javax.ws.rs.core.UriInfo uriInfo, HttpServletRequest httpServletRequest, SecurityContext securityContext, Request request)
  {
    // Returns null for every request and URI.
    return null;
  }


}
