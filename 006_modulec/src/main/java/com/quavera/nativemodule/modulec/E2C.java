/*
 * Declares model E2C of module ModuleC to the platform. The annotation names its two hook classes
 * and marks it as non-transient. It requires role User to create and read and Owner to write, does
 * not restrict resource access, and grants no extra roles. The class itself only reports its
 * module and model names from its two constants.
 */
package com.quavera.nativemodule.modulec;

/**
 * Model E2C of module ModuleC; its objects are stored by the platform.
 */
@com.quavera.nativemodule.Model(
  moduleName = "ModuleC",
  hooksClassNameTransient = "com.quavera.nativemodule.modulec.E2CHooksTransient",
  hooksClassNameNonTransient = "com.quavera.nativemodule.modulec.E2CHooksNonTransient",
  isTransient = false,
  requiredUserRoleCreate = com.quavera.nativemodule.UserRole.User,
  requiredUserRoleRead = com.quavera.nativemodule.UserRole.User,
  requiredUserRoleWrite = com.quavera.nativemodule.UserRole.Owner,
  restrictResourceAccess = false,
  allowedRolesCreate = {},
  allowedRolesRead = {},
  allowedRolesWrite = {},
  allowedRolesGrant = {}
)
public class E2C extends com.quavera.nativemodule.AbstractClientDataModel implements com.quavera.nativemodule.IModel<E2C>
{
  public static final java.lang.String MODULE_NAME = "ModuleC";
  public static final java.lang.String MODEL_NAME = "E2C";

  public java.lang.String getModuleName()
  {
    return MODULE_NAME;
  }

  public java.lang.String getModelName()
  {
    return MODEL_NAME;
  }
}
