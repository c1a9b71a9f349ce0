/*
 * Describes one database table as a persisted model of the JDBC module. It holds column-keyed maps
 * for attribute names, JDBC types, lengths and primary key types, a list of column names, module
 * and meta-model names, and a list of ForeignKeyInfo references. Plain properties share their
 * stored objects through getters and setters. Foreign keys are loaded lazily: getForeignKey calls
 * the inherited loadReferences when the local list is null or empty. postForeignKey and
 * removeForeignKey record the change through addReference or removeReference under the name
 * "foreignKey" before updating the local list.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Model(
		moduleName = "JDBC",
		hooksClassNameTransient = "com.quavera.nativemodule.jdbc.TableInfoHooksTransient",
		hooksClassNameNonTransient = "com.quavera.nativemodule.jdbc.TableInfoHooksNonTransient",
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
public class TableInfo extends AbstractClientDataModel implements IModel<TableInfo>
{
	public static final String MODULE_NAME = "JDBC";
	public static final String MODEL_NAME = "TableInfo";
	// The four maps start as empty ConcurrentHashMaps, which reject null keys and values; a setter
	// can replace one with any map, or null.
	private Map<String, String> attributeMapping = new ConcurrentHashMap<String, String>();
	private Map<String, String> columnJdbcTypes = new ConcurrentHashMap<String, String>();
	private Map<String, String> columnLengths = new ConcurrentHashMap<String, String>();
	// Starts empty and has no setter, so the first getForeignKey call always attempts a load.
	private List<ForeignKeyInfo> foreignKey = new ArrayList<ForeignKeyInfo>();
	private String metaModelAOMName = null;
	private String moduleAOMName = null;
	private List<String> noPkIdColumns = new ArrayList<String>();
	private Map<String, String> primaryKeyTypes = new ConcurrentHashMap<String, String>();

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

	
	public Map<String, String> getAttributeMapping()
	{
		return this.attributeMapping;
	}
	public void setAttributeMapping(Map<String, String> arg)
	{
		this.attributeMapping = arg;
	}

	
	public Map<String, String> getColumnJdbcTypes()
	{
		return this.columnJdbcTypes;
	}
	public void setColumnJdbcTypes(Map<String, String> arg)
	{
		this.columnJdbcTypes = arg;
	}

	
	public Map<String, String> getColumnLengths()
	{
		return this.columnLengths;
	}
	public void setColumnLengths(Map<String, String> arg)
	{
		this.columnLengths = arg;
	}
	

	/**
	*  Get referenced ForeignKeyInfos
	*/
	public List<ForeignKeyInfo> getForeignKey()
	{
		// An empty list counts as not loaded, so a table with no foreign keys repeats the lookup
		// on every call.
		if (this.foreignKey == null || this.foreignKey.size() == 0)
		{
			try
			{
				// Found by reflection on AbstractClientDataModel with a (String, Class) signature;
				// if lookup or invocation throws any of the caught exceptions, the list is left as
				// it was.
				java.lang.reflect.Method m = AbstractClientDataModel.class.getMethod("loadReferences", java.lang.String.class, java.lang.Class.class);
				// Unchecked cast; if loadReferences returns null, foreignKey becomes null and the
				// next call tries to load again.
				this.foreignKey = (List<com.quavera.nativemodule.jdbc.ForeignKeyInfo>) m.invoke(this, "foreignKey", com.quavera.nativemodule.jdbc.ForeignKeyInfo.class);
			}
			catch (java.lang.NoSuchMethodException | java.lang.SecurityException | java.lang.IllegalAccessException | java.lang.IllegalArgumentException | java.lang.reflect.InvocationTargetException e)
			{ 
				// on failure the current list is returned unchanged
			}
		}
		return this.foreignKey;
	}

	/**
	*  Post new referenced ForeignKeyInfo
	*/
	public void postForeignKey(ForeignKeyInfo refData)
	{
		// The reference is recorded first; if foreignKey is null at this point, add then throws
		// NullPointerException after the reference was already recorded.
		this.addReference("foreignKey", refData);
		this.foreignKey.add(refData);
	}
	
	/**
	*  Delete a reference between this TableInfo instance and the passed ForeignKeyInfo.
	*/
	public void removeForeignKey(ForeignKeyInfo refData)
	{
		this.removeReference("foreignKey", refData);
		// List.remove uses ForeignKeyInfo.equals and drops only the first match; a refData that is
		// not in the list leaves it unchanged.
		this.foreignKey.remove(refData);
	}
	

	public String getMetaModelAOMName()
	{
		return this.metaModelAOMName;
	}
	public void setMetaModelAOMName(String arg)
	{
		this.metaModelAOMName = arg;
	}
	
	
	public String getModuleAOMName()
	{
		return this.moduleAOMName;
	}
	public void setModuleAOMName(String arg)
	{
		this.moduleAOMName = arg;
	}
 
	
	public List<String> getNoPkIdColumns()
	{
		return this.noPkIdColumns;
	}
	// Keeps the caller's list by reference; null is accepted and then returned by the getter.
	public void setNoPkIdColumns(List<String> arg)
	{
		this.noPkIdColumns = arg;
	}
 

	public Map<String, String> getPrimaryKeyTypes()
	{
		return this.primaryKeyTypes;
	}
	public void setPrimaryKeyTypes(Map<String, String> arg)
	{
		this.primaryKeyTypes = arg;
	}

	

}
