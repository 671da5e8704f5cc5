package eu.dornetix.kmi.cbse.wsclients.image;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * Lazily created singleton pool of image-search stubs, where the semaphore caps how many are out
 * at once.
 */
public class WSImageSearchSemaphore {
	
	/**
	 * Each value is either "out" or the stub's own ID, which marks it as free.
	 */
	private Map<ImageSearchStubWrapper, String> axis2pool=new ConcurrentHashMap<ImageSearchStubWrapper,String>();
	private final int COUNT=10;
	/**
	 * The permit count should match the number of stubs put in; with fair ordering, waiting
	 * callers are served first in, first out.
	 */
	private Semaphore available = new Semaphore(COUNT, true);
	private static WSImageSearchSemaphore wsImageSemaphore = null;

	private WSImageSearchSemaphore(){
		try {
			// Initialise the pool with 10 stubs
			for (int i = 0; i < COUNT; i++) {
				// If creating a stub throws, no pool is kept, so the next getInstance tries again.
				axis2pool.put(new ImageSearchStubWrapper(_CBSE.getKmiIsEndPoint(), "stub"+i), "stub"+i);			
			}
		} catch (Exception e) {
			Logger.logCBSEError(e, "WSImageSemaphore");
			throw new RuntimeException(e);
		}
	}
	
	public static synchronized WSImageSearchSemaphore getInstance(){
		if(wsImageSemaphore==null)
			wsImageSemaphore=new WSImageSearchSemaphore();
		
		return wsImageSemaphore;
	}
	
	public ImageSearchStubWrapper getStub() {
		try{
			// Blocks until a permit is free; on interrupt it prints the error, keeps the thread's
			// interrupt status and returns null.
			available.acquire();
			return checkoutStub();
		}catch (Exception e) {
	    		e.printStackTrace();
	    		Thread.currentThread().interrupt();
	    		return null;
		}
	  }

	  public void putStub(ImageSearchStubWrapper stub) {
		  // Only a check-in that frees a stub that was out gives back a permit, so a repeated
		  // putStub never lifts the count above the limit.
		  if (checkinStub(stub))
			  available.release();
	  }
	  
	  protected synchronized ImageSearchStubWrapper checkoutStub() {
		  Set<ImageSearchStubWrapper>stubs=axis2pool.keySet();
		  Iterator <ImageSearchStubWrapper>s=stubs.iterator();
		  while(s.hasNext()){
		      ImageSearchStubWrapper sw=s.next();
			  String checkedOut=axis2pool.get(sw);
			  if (!checkedOut.equalsIgnoreCase("out")) {
			      axis2pool.put(sw, "out");
			      return sw;
			    }
		  }
		// Reached only if no stub is free even though a permit was granted.
		return null;
	  }

	  protected synchronized boolean checkinStub(ImageSearchStubWrapper stub) {
		  Set<ImageSearchStubWrapper>stubs=axis2pool.keySet();
		  Iterator <ImageSearchStubWrapper>s=stubs.iterator();
		  while(s.hasNext()){
		      ImageSearchStubWrapper sw=s.next();
			  
			  // Passing null to putStub throws here.
			  if(sw.getStubID().equalsIgnoreCase(stub.getStubID())){
				  // only a stub that was checked out frees a permit
				  boolean wasOut = "out".equalsIgnoreCase(axis2pool.get(sw));
				  axis2pool.put(sw, stub.getStubID());
				  return wasOut;
			  }
		  }
		return false;
	  }
	  
	  public static boolean instanceCreated(){
		  return wsImageSemaphore!=null;
	  }
	  
}
