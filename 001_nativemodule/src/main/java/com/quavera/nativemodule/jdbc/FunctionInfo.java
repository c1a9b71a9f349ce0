/*
 * Data model for a function in the crawled database. It holds three string-to-string maps and the
 * AOM names of a module and a meta model. MODULE_NAME and MODEL_NAME match moduleName in @Model
 * and the class name. The annotation names the two hook classes in this package by their fully
 * qualified names.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model for containing function information for a function in the crawled database
 */
@Model(moduleName = "JDBC", 
hooksClassNameTransient = "com.quavera.nativemodule.jdbc.FunctionInfoHooksTransient", 
hooksClassNameNonTransient = "com.quavera.nativemodule.jdbc.FunctionInfoHooksNonTransient", 
isTransient = false, 
requiredUserRoleCreate = UserRole.User, 
requiredUserRoleRead = UserRole.User, 
requiredUserRoleWrite = UserRole.Owner, 
restrictResourceAccess = false, 
allowedRolesCreate = {}, 
allowedRolesRead = {}, 
allowedRolesWrite = {}, 
allowedRolesGrant = {} )
public class FunctionInfo extends AbstractClientDataModel implements IModel<FunctionInfo> {
	public static final String MODULE_NAME = "JDBC"; 
	public static final String MODEL_NAME = "FunctionInfo";
	
	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	@Override
	public String getModelName() {
		return MODEL_NAME;
	}

	// The three maps start as empty ConcurrentHashMaps, which reject null keys and null values.
	// Each setter stores the map it is given, so a caller's map takes their place, even if it is
	// null or not concurrent.
	private Map<String, String> attributeMapping = new ConcurrentHashMap<>();
	// Both AOM names stay null until their setters are called.
	private String metaModelAOMName = null;
	private String moduleAOMName = null;
	private Map<String, String> parameterTypes = new ConcurrentHashMap<>();
	private Map<String, String> primaryKeyTypes = new ConcurrentHashMap<>();
	
	public Map<String, String> getAttributeMapping() {
		return attributeMapping;
	}

	public void setAttributeMapping(Map<String, String> map) {
		this.attributeMapping = map;
	}

	public String getMetaModelAOMName() {
		return metaModelAOMName;
	}

	public void setMetaModelAOMName(String arg) {
		this.metaModelAOMName = arg;
	}

	public String getModuleAOMName() {
		return moduleAOMName;
	}

	public void setModuleAOMName(String arg) {
		this.moduleAOMName = arg;
	}

	public Map<String, String> getParameterTypes() {
		return parameterTypes;
	}

	public void setParameterTypes(Map<String, String> map) {
		this.parameterTypes = map;
	}
	
	// Returns the live map, not a copy, so changes made by the caller show up in this model.
	public Map<String, String> getPrimaryKeyTypes(){
		return primaryKeyTypes;
	}
	
	public void setPrimaryKeyTypes(Map<String, String> map){
		this.primaryKeyTypes = map;
	}

}
