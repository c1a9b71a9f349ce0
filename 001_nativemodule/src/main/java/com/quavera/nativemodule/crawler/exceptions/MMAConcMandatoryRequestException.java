package com.quavera.nativemodule.crawler.exceptions;

import com.quavera.nativemodule.Status;

import schemacrawler.schema.Column;

/**
 * {@link RESTRequestException} for concurrent/parallel requests to the {@link PlatformCrawler}, related to
 * the mandatory setting of meta model attributes.
 * 
 * mappedType is the type that should be written to the MetaModelAttribute's mandatory string array, if known
 */
public class MMAConcMandatoryRequestException extends RESTRequestException {
	
	/** For Java Object serialization */
	private static final long serialVersionUID = -2280596338305039441L;
	
	/**
	 * Column, name, uri and mappedType are kept so the mandatory setting can be applied again once
	 * the parallel request has finished.
	 */
	private final Column column;
	private final String name;
	private final String uri;
	private final String mappedType;

	/**
	 * mappedType may be null when the type is not known; nothing here checks any of the arguments.
	 */
	public MMAConcMandatoryRequestException (Column column, String name, String uri, String mappedType) {
		super(Status.CONCURRENT_ACCESS);
		this.column = column;
		this.name = name;
		this.mappedType = mappedType;
		this.uri = uri;
	}
	public String getUri() {
		return uri;
	}
	public String getMappedType() {
		return mappedType;
	}
	public Column getColumn() {
		return column;
	}
	public String getName() {
		return name;
	}
}
