/*
 * Runs image similarity searches by id or by features through proxy stubs borrowed from the shared
 * WSImageSearchSemaphore pool. Each method takes a wrapper, sends the MPQF query through its stub
 * and returns the MPQF text of the reply, giving the wrapper back to the pool before returning or
 * rethrowing.
 */
package eu.dornetix.kmi.cbse.wsclients.image;

import eu.dornetix.kmi.kmiwsdl.ImageSearchWSProxyStub;

public final class KMIImageSimilaritySearchWSClient {
	
	public KMIImageSimilaritySearchWSClient() throws Exception {
		
	}
	
	public String searchById(String query) throws Exception {
		String mpqfRS = null;
		
		// get the proxy from the pool
		ImageSearchStubWrapper issw=WSImageSearchSemaphore.getInstance().getStub();
		ImageSearchWSProxyStub stub=null;
		ImageSearchWSProxyStub.SearchById req=null;
		ImageSearchWSProxyStub.SearchByIdResponse res=null;
		try {
			stub=issw.getStub();
			req = new ImageSearchWSProxyStub.SearchById();
			req.setMpqf(query);
			 res = stub.searchById(req);
			mpqfRS = res.get_return();
		}
		
		catch (Exception ex) {
			stub=null;
			WSImageSearchSemaphore.getInstance().putStub(issw);
			req=null;
			res=null;
			throw ex;
		}
		finally{
			//release the proxy back to the pool
			stub=null;
			// Runs on every path, so the wrapper goes back to the pool whether or not the call
			// threw.
			WSImageSearchSemaphore.getInstance().putStub(issw);
			req=null;
			res=null;
		}
		
		return mpqfRS;
	}
	
	
	public String searchByFeatures(String query) throws Exception {
		String mpqfRS = null;
		
		// get the proxy from the pool
		ImageSearchStubWrapper issw=WSImageSearchSemaphore.getInstance().getStub();
		ImageSearchWSProxyStub stub=null;
		ImageSearchWSProxyStub.SearchByFeatures req=null;
		ImageSearchWSProxyStub.SearchByFeaturesResponse res=null;
		try {
			stub=issw.getStub();
			req = new ImageSearchWSProxyStub.SearchByFeatures();
			req.setMpqf(query);
			 res = stub.searchByFeatures(req);
			mpqfRS = res.get_return();
		}
		
		catch (Exception ex) {
			stub=null;
			WSImageSearchSemaphore.getInstance().putStub(issw);
			req=null;
			res=null;
			throw ex;
		}
		finally{
			//release the proxy back to the pool
			stub=null;
			WSImageSearchSemaphore.getInstance().putStub(issw);
			req=null;
			res=null;
		}
		
		return mpqfRS;
	}
	

}
