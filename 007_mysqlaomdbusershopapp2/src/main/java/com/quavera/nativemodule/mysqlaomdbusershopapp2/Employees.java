/*
 * Defines the Employees model of the MySQLAomdbuserShopApp2 module as a MySQLModuleSqlTable
 * subclass holding four nullable properties with plain getters and setters. Its @Model annotation
 * marks it transient and names the two Employees hooks classes. The annotation also asks for the
 * User role to create or read and the Owner role to write. getModuleName and getModelName return
 * constant names rather than reading the annotation.
 */
package com.quavera.nativemodule.mysqlaomdbusershopapp2;

import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;
import com.quavera.nativemodule.mysql.MySQLModuleSqlTable;

///////////////////////////////////////////////////////////////////
/////////////////////// Model Employees ///////////////////////////
///////////////////////////////////////////////////////////////////

@Model(
    moduleName = "MySQLAomdbuserShopApp2",
    hooksClassNameTransient = "com.quavera.nativemodule.mysqlaomdbusershopapp2.EmployeesHooksTransient",
    hooksClassNameNonTransient = "com.quavera.nativemodule.mysqlaomdbusershopapp2.EmployeesHooksNonTransient",
    isTransient = true,
    requiredUserRoleCreate = UserRole.User,
    requiredUserRoleRead = UserRole.User,
    requiredUserRoleWrite = UserRole.Owner,
    restrictResourceAccess = false,
    allowedRolesCreate = {},
    allowedRolesRead = {},
    allowedRolesWrite = {},
    allowedRolesGrant = {},
    roleClassesMap = {}
)

public class Employees extends MySQLModuleSqlTable {

    ///////////////////////// Model vars ////////////////////////////
    public static final String MODULE_NAME = "MySQLAomdbuserShopApp2";
    // Same text as the class's simple name; getModelName hands it back unchanged.
    public static final String MODEL_NAME = "Employees";

    // The returned constant matches the @Model moduleName only because both are written out as
    // literals, so renaming the module means changing both.
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public String getModelName() {
        return MODEL_NAME;
    }

    ///////////////////////// Fields ////////////////////////////////

    private String name = null;
    // Every property starts as null and no setter checks its argument, so a property reads null
    // until set and can be set back to null.
    private Long o_Id = null;
    private String office = null;
    private String phone = null;

    ///////////////////////// Getters and Setters ///////////////////

    /**
     * Get name
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set name
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Get o_Id
     * @return o_Id
     */
    public Long getO_Id()
    {
        return o_Id;
    }

    /**
     * Set o_Id
     * @param o_Id
     */
    public void setO_Id(Long o_Id)
    {
        this.o_Id = o_Id;
    }

    /**
     * Get office
     * @return office
     */
    public String getOffice()
    {
        return office;
    }

    /**
     * Set office
     * @param office
     */
    public void setOffice(String office)
    {
        this.office = office;
    }

    /**
     * Get phone
     * @return phone
     */
    public String getPhone()
    {
        return phone;
    }

    /**
     * Set phone
     * @param phone
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
}
