package com.quavera.nativemodule.basics;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Mandatory;
import com.quavera.nativemodule.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class for the role type of the module named in MODULE_NAME; name is mandatory and members
 * holds plain string entries.
 */
@Model(moduleName = Role.MODULE_NAME)
public class Role extends AbstractClientDataModel implements IModel<Role> {

	public static final String MODULE_NAME = "Basics";
	public static final String MODEL_NAME = "Role";

	public Role() {
		super();
	}

	/**
	 * @see com.quavera.nativemodule.IModel#getModuleName()
	 * @return Name of the Module.
	 */
	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	/**
	 * @see com.quavera.nativemodule.IModel#getModelName()
	 * @return Name of the Model.
	 */
	@Override
	public String getModelName() {
		return MODEL_NAME;
	}

	/**
	 * Starts as an empty list, so a new role yields no members rather than null until setMembers
	 * replaces it.
	 */
	private java.util.List<String> members = new ArrayList<String>();

	/**
	 * @return List of Members
	 */
	public java.util.List<String> getMembers() {
		return members;
	}

	/**
	 * @param arg
	 *          List with Members to set.
	 */
	public void setMembers(java.util.List<String> arg) {
		// Stores the given list itself, so later changes by the caller show through getMembers; a
		// null argument is kept as null.
		members = arg;
	}

	@Mandatory
	private String name = null;

	/**
	 * @return <b>Mandatory</b> Name of the Role.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param arg
	 *          <b>Mandatory</b> Name of the Role.
	 */
	public void setName(String arg) {
		name = arg;
	}

}
