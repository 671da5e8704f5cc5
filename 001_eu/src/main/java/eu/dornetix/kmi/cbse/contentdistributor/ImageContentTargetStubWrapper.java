package eu.dornetix.kmi.cbse.contentdistributor;

import eu.dornetix.kmi.kmiwsdl.ContentTargetWSProxyStub;

/*
 * This class holds the stubs and it's own ID in order
 * to be idetified.
 * @see WSImageContentTargetSemaphore
 */

public class ImageContentTargetStubWrapper {

	
	private ContentTargetWSProxyStub stub = null;
	private String stubID = null;
	
	/**
	 * Each wrapper owns its own proxy stub for the given endpoint; the id lets the semaphore tell
	 * pooled stubs apart.
	 */
	public ImageContentTargetStubWrapper(String endpoint, String id) throws Exception {
		setStub(new ContentTargetWSProxyStub(endpoint));
		setStubID(id);
	}


	public ContentTargetWSProxyStub getStub() {
		return stub;
	}


	public void setStub(ContentTargetWSProxyStub stub) {
		this.stub = stub;
	}


	public String getStubID() {
		return stubID;
	}


	public void setStubID(String stubID) {
		this.stubID = stubID;
	}
	
	
}
