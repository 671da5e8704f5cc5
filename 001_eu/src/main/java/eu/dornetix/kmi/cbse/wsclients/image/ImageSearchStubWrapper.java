/*
 * Pairs an image-search proxy stub, created for the given endpoint, with a string id;
 * WSImageSearchSemaphore matches wrappers by that id, ignoring case, when they are checked back
 * into its pool.
 */
package eu.dornetix.kmi.cbse.wsclients.image;

import eu.dornetix.kmi.kmiwsdl.ImageSearchWSProxyStub;

public class ImageSearchStubWrapper {
	private ImageSearchWSProxyStub stub=null;
	private String stubID=null;
	
	public ImageSearchStubWrapper(String endpoint,String id) throws  Exception{
	
			this.setStub(new ImageSearchWSProxyStub(endpoint));
			this.setStubID(id);
		
	}

	public ImageSearchWSProxyStub getStub() {
		return stub;
	}


	public void setStub(ImageSearchWSProxyStub stub) {
		this.stub = stub;
	}


	public String getStubID() {
		return stubID;
	}


	public void setStubID(String stubID) {
		this.stubID = stubID;
	}

}
