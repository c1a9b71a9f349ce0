package com.quavera.nativemodule.crawler.exceptions;

import com.quavera.nativemodule.Status;

import schemacrawler.schema.ForeignKey;

/**
 * {@link RESTRequestException} for concurrent/parallel requests to the {@link PlatformCrawler}, related to
 * foreign keys.
 * The exception captures the information to allow requesting the foreign key again which,
 * if the parallel request finished in the meantime will return the data.
 */
public class FKConcAttributeRequestException extends RESTRequestException {
	
	/** For Java Object serialization */
	private static final long serialVersionUID = 6456588830308690413L;

	
	/**
	 * Foreign key whose attribute request ran into a parallel request, kept so the caller can
	 * repeat the request for it.
	 */
	private final ForeignKey fk;
	
	/** URI of the foreign key */
	private final String fkUri;

	/**
	 * Always carries CONCURRENT_ACCESS; fk and fkUri are stored as given, without null checks.
	 */
	public FKConcAttributeRequestException (ForeignKey fk, String fkUri) {
		super(Status.CONCURRENT_ACCESS);
		this.fk = fk;
		this.fkUri = fkUri;
	}

	public ForeignKey getFk() {
		return fk;
	}

	public String getFkUri() {
		return fkUri;
	}
	
	
	
	
}
