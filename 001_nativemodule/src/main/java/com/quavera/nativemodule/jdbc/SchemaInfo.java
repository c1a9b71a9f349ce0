/*
 * Holds a database schema's connection settings as a persisted model of the JDBC module: URL, user
 * name, password, driver class and schema name. It also holds a module name and two
 * string-to-string maps for functions and tables. The @Model annotation names the hook classes and
 * requires User to create or read and Owner to write. Getters return the stored objects
 * themselves, so callers change the two maps in place, and setters replace them outright.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Model(
		moduleName = "JDBC",
		hooksClassNameTransient = "com.quavera.nativemodule.jdbc.SchemaInfoHooksTransient",
		hooksClassNameNonTransient = "com.quavera.nativemodule.jdbc.SchemaInfoHooksNonTransient",
		isTransient = false,
		requiredUserRoleCreate = UserRole.User,
		requiredUserRoleRead = UserRole.User,
		requiredUserRoleWrite = UserRole.Owner,
		restrictResourceAccess = false,
		allowedRolesCreate = {},
		allowedRolesRead = {},
		allowedRolesWrite = {},
		allowedRolesGrant = {}
		)
public class SchemaInfo extends AbstractClientDataModel implements IModel<SchemaInfo>
{
	public static final String MODULE_NAME = "JDBC";
	public static final String MODEL_NAME = "SchemaInfo";
	private String dbPassword = null;
	private String dbSchemaName = null;
	private String dbURL = null;
	private String dbUserName = null;
	// Starts as an empty ConcurrentHashMap, which rejects null keys and values; a map given to the
	// setter replaces it and need not keep that rule.
	private Map<String, String> functionMetaModelMapping = new ConcurrentHashMap<String, String>();
	private String jdbcDriverClass = null;
	private String moduleAOMName = null;
	private Map<String, String> tableMetaModelMapping = new ConcurrentHashMap<String, String>();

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

	
	public String getDbPassword()
	{
		return this.dbPassword;
	}
	public void setDbPassword(String arg)
	{
		this.dbPassword = arg;
	}
	
	
	public String getDbSchemaName()
	{
		return this.dbSchemaName;
	}
	public void setDbSchemaName(String arg)
	{
		this.dbSchemaName = arg;
	}
	
	
	public String getDbURL()
	{
		return this.dbURL;
	}
	public void setDbURL(String arg)
	{
		this.dbURL = arg;
	}
	
	
	public String getDbUserName()
	{
		return this.dbUserName;
	}
	public void setDbUserName(String arg)
	{
		this.dbUserName = arg;
	}
	
	
	public Map<String, String> getFunctionMetaModelMapping()
	{
		return this.functionMetaModelMapping;
	}
	// Keeps the caller's map by reference, so later changes by the caller show through the getter;
	// passing null makes the getter return null instead of an empty map.
	public void setFunctionMetaModelMapping(Map<String, String> arg)
	{
		this.functionMetaModelMapping = arg;
	}

	
	public String getJdbcDriverClass()
	{
		return this.jdbcDriverClass;
	}
	public void setJdbcDriverClass(String arg)
	{
		this.jdbcDriverClass = arg;
	}
	
	
	public String getModuleAOMName()
	{
		return this.moduleAOMName;
	}
	public void setModuleAOMName(String arg)
	{
		this.moduleAOMName = arg;
	}
	
	
	public Map<String, String> getTableMetaModelMapping()
	{
		return this.tableMetaModelMapping;
	}
	// Same rules as setFunctionMetaModelMapping: the passed map is kept by reference and null is
	// accepted.
	public void setTableMetaModelMapping(Map<String, String> arg)
	{
		this.tableMetaModelMapping = arg;
	}
	

}
