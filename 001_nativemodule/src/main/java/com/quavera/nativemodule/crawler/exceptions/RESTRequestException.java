package com.quavera.nativemodule.crawler.exceptions;

import com.quavera.nativemodule.Status;

/**
 * {@link CrawlerException} carrying a REST status code and its reason phrase
 */
public class RESTRequestException extends CrawlerException {

	public RESTRequestException(String reason, int status) {
		super(reason, status);
	}	
	
	/**
	 * Reason phrase and status code both come from the given Status, so the two always match.
	 */
	public RESTRequestException(Status status) {
		super(status.getReasonPhrase(), status.getStatusCode());
	}
}
