package com.quavera.nativemodule.crawler.exceptions;

import com.quavera.nativemodule.Status;

/**
 * {@link RESTRequestException} for concurrent/parallel requests to the {@link PlatformCrawler}, related to module models (ModuleModel).
 * The exception captures the information to allow requesting the module model again which,
 * if the parallel request finished in the meantime will return the data.
 * @see {@link MetaModel}
 */
public class MMConcParentRequestException extends RESTRequestException {
	
	/** For Java Object serialization */
	private static final long serialVersionUID = 6456588830308690413L;
	
	/**
	 * Only names are kept, no crawled schema object, so a retry looks the model up by modelName
	 * under parentId.
	 */
	private final String modelName;
	private final String parentId;

	/**
	 * Status is always CONCURRENT_ACCESS; neither argument is checked for null.
	 */
	public MMConcParentRequestException (String modelName, String parentId) {
		super(Status.CONCURRENT_ACCESS);
		this.modelName = modelName;
		this.parentId = parentId;
	}
	public String getModelName() {
		return modelName;
	}
	public String getParentId() {
		return parentId;
	}

	

}
