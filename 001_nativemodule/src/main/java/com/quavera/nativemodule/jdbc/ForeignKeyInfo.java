/*
 * Data model for one foreign key of the crawled database: its name plus an embedded list of
 * ReferenceColumnInfo entries. The MODULE_NAME and MODEL_NAME constants hold the same values as
 * moduleName in @Model and the class name, and the annotation names the two hook classes in this
 * package by their fully qualified names, so moving or renaming those classes means changing these
 * strings too.
 */
package com.quavera.nativemodule.jdbc;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.EmbeddedDocument;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for containing reference information for a table in the crawled database
 */
@Model(moduleName = "JDBC", 
		hooksClassNameTransient = "com.quavera.nativemodule.jdbc.ForeignKeyInfoHooksTransient", 
		hooksClassNameNonTransient = "com.quavera.nativemodule.jdbc.ForeignKeyInfoHooksNonTransient", 
		isTransient = false, 
		requiredUserRoleCreate = UserRole.User, 
		requiredUserRoleRead = UserRole.User, 
		requiredUserRoleWrite = UserRole.Owner, 
		restrictResourceAccess = false, 
		allowedRolesCreate = {}, 
		allowedRolesRead = {}, 
		allowedRolesWrite = {}, 
		allowedRolesGrant = {} )
public class ForeignKeyInfo extends AbstractClientDataModel implements IModel<ForeignKeyInfo> {
	public static final String MODULE_NAME = "JDBC";
	public static final String MODEL_NAME = "ForeignKeyInfo";

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	@Override
	public String getModelName() {
		return MODEL_NAME;
	}
	
	// The annotation marks the list for embedded storage. It starts empty, so getColumns returns
	// null only after setColumns has been given null.
	@EmbeddedDocument
	private List<ReferenceColumnInfo> columns = new ArrayList<>();
	// Stays null until setForeignKeyName is called.
	private String foreignKeyName = null;
	public List<ReferenceColumnInfo> getColumns() {
		return columns;
	}
	public void setColumns(List<ReferenceColumnInfo> arg) {
		this.columns = arg;
	}
	public String getForeignKeyName() {
		return foreignKeyName;
	}
	public void setForeignKeyName(String arg) {
		this.foreignKeyName = arg;
	}
}
