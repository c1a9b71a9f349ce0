package com.quavera.nativemodule.crawler.exceptions;

import com.quavera.nativemodule.Status;

import schemacrawler.schema.Column;

/**
 * {@link RESTRequestException} for concurrent/parallel requests to the {@link PlatformCrawler}, related to
 * meta model attributes.
 * The exception captures the information to allow requesting the meta model attribute again which,
 * if the parallel request finished in the meantime will return the data.
 * @see {@link MetaModelAttribute}
 */
public class MMAConcCreateRequestException extends RESTRequestException {
	
	/** For Java Object serialization */
	private static final long serialVersionUID = 6456588830308690413L;
	
	/**
	 * Column and meta model name together identify the attribute whose creation should be
	 * requested again.
	 */
	private final Column column;
	private final String metaModelName;

	/**
	 * Both arguments are stored as given, with no null checks.
	 */
	public MMAConcCreateRequestException (Column column, String metaModelName) {
		super(Status.CONCURRENT_ACCESS);
		this.column = column;
		this.metaModelName = metaModelName;
	}

	public Column getColumn() {
		return column;
	}

	public String getMetaModelName() {
		return metaModelName;
	}

	

	

}
