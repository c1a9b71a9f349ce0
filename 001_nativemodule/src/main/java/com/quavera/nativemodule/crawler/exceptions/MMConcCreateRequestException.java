package com.quavera.nativemodule.crawler.exceptions;

import com.quavera.nativemodule.Status;

import schemacrawler.schema.Table;

/**
 * {@link RESTRequestException} for concurrent/parallel requests to the {@link PlatformCrawler}, related to ModuleModel models.
 * The exception captures the information to allow requesting the module model again which,
 * if the parallel request finished in the meantime will return the data.
 * @see {@link ModuleModel}
 */
public class MMConcCreateRequestException extends RESTRequestException {
	
	/** For Java Object serialization */
	private static final long serialVersionUID = 6456588830308690413L;
	
	/**
	 * Table and parent id together identify the module model whose creation should be requested
	 * again.
	 */
	private final Table table;
	private final String parentId;

	/**
	 * Status is always CONCURRENT_ACCESS.
	 */
	public MMConcCreateRequestException (Table table, String parentId) {
		super(Status.CONCURRENT_ACCESS);
		this.table = table;
		this.parentId = parentId;
	}
	public Table getTable() {
		return table;
	}
	public String getParentId() {
		return parentId;
	}
}
