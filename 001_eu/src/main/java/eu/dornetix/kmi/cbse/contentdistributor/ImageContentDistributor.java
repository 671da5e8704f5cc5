package eu.dornetix.kmi.cbse.contentdistributor;

import eu.dornetix.kmi.kmiwsdl.ContentTargetWSProxyStub;

public class ImageContentDistributor {

	public ImageContentDistributor() throws Exception {
	}
	
	/**
	 * Borrows a pooled stub and always returns it in finally. The catch block returns it too
	 * before rethrowing, so on failure putStub runs a second time, with null.
	 */
	public boolean add(String mpeg7) throws Exception {
		
		// get stub wrapper from semaphore
		ImageContentTargetStubWrapper isw = WSImageContentTargetSemaphore.getInstance().getStub();
		
		// content target stub
		ContentTargetWSProxyStub stub = null;
		boolean result = false;
		// the request object
		ContentTargetWSProxyStub.AddMediaObjectByFeatures req = null;
		// the response object
		ContentTargetWSProxyStub.AddMediaObjectByFeaturesResponse res = null;

		try {
			// getting the stub from the wrapper
			stub = isw.getStub();
		    // A false result from the service is passed on as false; transport faults propagate.
		    req = new ContentTargetWSProxyStub.AddMediaObjectByFeatures();
		    req.setMpeg7(mpeg7);
		    res = stub.addMediaObjectByFeatures(req);
		    result = res.get_return();
		}
		catch(Exception e) {
			// putting the stub
			// TODO : CHECK IF THIS THROWS EXCEPTION - IS POSIBLE THIS THROW EXCEPTION
			// AND PUT AGAIN THE STUB????
			WSImageContentTargetSemaphore.getInstance().putStub(isw);
			// send signal to the semaphore to reuse this stub
			req = null;
			res = null;
			stub = null;
			isw = null;
			
			throw e;
		}
		finally {
			// putting the stub
			WSImageContentTargetSemaphore.getInstance().putStub(isw);
			// send signal to the semaphore to reuse this stub
			req = null;
			res = null;
			stub = null;
			isw = null;
		}
		return result;
	}
	
	/**
	 * Same borrow-and-return pattern as add.
	 */
	public boolean remove(String mpeg7) throws Exception {

		boolean result = false;
		ContentTargetWSProxyStub stub = null;
		ContentTargetWSProxyStub.RemoveMediaObject req = null;
		ContentTargetWSProxyStub.RemoveMediaObjectResponse res = null;
		
		// get stub wrapper from semaphore
		ImageContentTargetStubWrapper isw = WSImageContentTargetSemaphore.getInstance().getStub();
		
		try {
			// getting the stub from the wrapper
			stub = isw.getStub();
		    req = new ContentTargetWSProxyStub.RemoveMediaObject();
		    req.setMpeg7(mpeg7);
		    res = stub.removeMediaObject(req);
		    result = res.get_return();
		}
		catch(Exception e) {
			// putting the stub
			// TODO : CHECK IF THIS THROWS EXCEPTION - IS POSIBLE THIS THROW EXCEPTION
			// AND PUT AGAIN THE STUB????
			WSImageContentTargetSemaphore.getInstance().putStub(isw);
			// send signal to the semaphore to reuse this stub
			req = null;
			res = null;
			stub = null;
			isw = null;

			throw e;
		}
		finally {
			// putting the stub
			WSImageContentTargetSemaphore.getInstance().putStub(isw);
			// send signal to the semaphore to reuse this stub
			req = null;
			res = null;
			stub = null;
			isw = null;
		}
		return result;
	}

	/**
	 * The mpeg7 argument is not sent; the service call takes no input.
	 */
	public boolean removeAll(String mpeg7) throws Exception {
		
		boolean result = false;
		ContentTargetWSProxyStub stub = null;
		ContentTargetWSProxyStub.RemoveAllMediaObjectResponse res = null;
		
		// get stub wrapper from semaphore
		ImageContentTargetStubWrapper isw = WSImageContentTargetSemaphore.getInstance().getStub();

		try {
			// getting the stub from the wrapper
			stub = isw.getStub();
		    res = stub.removeAllMediaObject();
		    result = res.get_return();
		}
		catch(Exception e) {
			// putting the stub
			// TODO : CHECK IF THIS THROWS EXCEPTION - IS POSIBLE THIS THROW EXCEPTION
			// AND PUT AGAIN THE STUB????
			WSImageContentTargetSemaphore.getInstance().putStub(isw);
			// send signal to the semaphore to reuse this stub
			res = null;
			stub = null;
			isw = null;
			
			throw e;
		}
		finally {
			// putting the stub
			WSImageContentTargetSemaphore.getInstance().putStub(isw);
			// send signal to the semaphore to reuse this stub
			res = null;
			stub = null;
			isw = null;
		}

		return result;
	}
}
