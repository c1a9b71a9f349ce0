package com.quavera.nativemodule.crawler.exceptions;

import com.quavera.nativemodule.Status;

import schemacrawler.schema.ForeignKey;

/**
 * {@link RESTRequestException} for concurrent/parallel requests to {@link PlatformCrawler}, related to
 * foreign keys.
 * The exception captures the information to allow requesting the foreign key again which,
 * if the parallel request finished in the meantime will return the data.
 * 
 */
public class FKConcCreateRequestException extends RESTRequestException {
	
	/** For Java Object serialization */
	private static final long serialVersionUID = 6456588830308690413L;
	
	/**
	 * Foreign key whose creation collided with a parallel request; it is the only retry data this
	 * exception carries.
	 */
	private final ForeignKey fk;

	/**
	 * Status is fixed to CONCURRENT_ACCESS, so callers can tell this case apart from other REST
	 * failures.
	 */
	public FKConcCreateRequestException (ForeignKey fk) {
		super(Status.CONCURRENT_ACCESS);
		this.fk = fk;
	}

	public ForeignKey getFk() {
		return fk;
	}
	
	
	
}
