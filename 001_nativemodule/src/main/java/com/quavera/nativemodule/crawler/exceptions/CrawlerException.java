package com.quavera.nativemodule.crawler.exceptions;

/**
 * Failure of a crawl, carrying the HTTP status that the crawl endpoint answers with.
 */
public class CrawlerException extends Exception {

	/** For Java Object serialization */
	private static final long serialVersionUID = -3418873461291758412L;

	/** HTTP status code for the answer to the crawl request */
	private final int status;

	public CrawlerException(String message, int status) {
		super(message);
		this.status = status;
	}

	/**
	 * As with Throwable's cause-only constructor, the message becomes the cause's toString(). The
	 * status is kept as given.
	 */
	public CrawlerException(Throwable cause, int status) {
		super(cause);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
