/*
 * Data model for the Basics module that holds a role's mandatory name and a list of member
 * strings. The module name and model name come from its constants.
 */
package com.quavera.nativemodule.basics;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Mandatory;
import com.quavera.nativemodule.Model;

import java.util.ArrayList;
import java.util.List;

@Model(moduleName = "Basics")
public class Role extends AbstractClientDataModel implements IModel<Role>
{
	public final static String MODULE_NAME = "Basics";
	public final static String MODEL_NAME = "Role";

	/**
	 * Starts as an empty list, so getMembers returns non-null until setMembers is given null.
	 */
	private List<String> members = new ArrayList<String>();
	@Mandatory
	private String name = null;

	@Override
	public String getModuleName()
	{
		return MODULE_NAME;
	}

	@Override
	public String getModelName()
	{
		return MODEL_NAME;
	}

	public List<String> getMembers()
	{
		// Returns the stored list itself, so changes the caller makes alter this role's members.
		return members;
	}

	public void setMembers(List<String> members)
	{
		// Keeps the given reference without copying it.
		this.members = members;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
