/*
 * Keeps a lazily built pool of ten web-service stubs for the image content target endpoint and
 * lends them to threads one at a time. A fair semaphore counts the free stubs. getStub waits for a
 * permit, then marks a free stub "out" in the map. putStub marks it free again and releases the
 * permit only if the stub's ID is found. Each stub taken must come back through putStub, or the
 * permits run out and later getStub calls block.
 */
package eu.dornetix.kmi.cbse.contentdistributor;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public class WSImageContentTargetSemaphore {

	/**
	 * The value is the stub's own ID while it is free and "out" while it is lent.
	 */
	private Map<ImageContentTargetStubWrapper, String> axis2pool = new ConcurrentHashMap<ImageContentTargetStubWrapper, String>();
	private final int COUNT = 10;
	/**
	 * Fair mode hands permits to waiting threads in arrival order.
	 */
	private Semaphore available = new Semaphore(COUNT, true);
	private static WSImageContentTargetSemaphore wsImageSemaphore = null;

	private WSImageContentTargetSemaphore() {

		try {
			for (int i = 0; i < COUNT; i++) {
				// If creating a stub throws, no pool is kept, so the next getInstance tries again.
				axis2pool.put(new ImageContentTargetStubWrapper(_CBSE.getKmiCtEndPoint(), "stub" + i), "stub" + i);

			}
		} catch (Exception e) {
			Logger.logCBSEError(e, "WSImageSemaphore");
			throw new RuntimeException(e);
		}

	}

	/**
	 * Synchronized, so concurrent first calls still build only one pool.
	 */
	public synchronized static WSImageContentTargetSemaphore getInstance() {
		if (wsImageSemaphore == null)
			wsImageSemaphore = new WSImageContentTargetSemaphore();
		return wsImageSemaphore;

	}

	public ImageContentTargetStubWrapper getStub() {
		ImageContentTargetStubWrapper stub = null;
		try {
			available.acquire();
			return checkoutStub();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, including an interrupt while waiting, the interrupt flag is set
			// again and null is returned.
			Thread.currentThread().interrupt();
		}
		return stub;
	}

	public void putStub(ImageContentTargetStubWrapper stub) {
		if (checkinStub(stub))
			available.release();
	}

	protected synchronized ImageContentTargetStubWrapper checkoutStub() {
		Iterator<ImageContentTargetStubWrapper> it = axis2pool.keySet().iterator();
		ImageContentTargetStubWrapper s;
		String checkedOut;
		while (it.hasNext()) {
			s = it.next();
			checkedOut = axis2pool.get(s);
			if (!checkedOut.equalsIgnoreCase("out")) {
				axis2pool.put(s, "out");
				return s;
			}
		}

		return null;
	}

	protected synchronized boolean checkinStub(ImageContentTargetStubWrapper stub) {
		Iterator<ImageContentTargetStubWrapper> it = axis2pool.keySet().iterator();
		ImageContentTargetStubWrapper s;
		while (it.hasNext()) {
			s = it.next();
			if (s.getStubID().equalsIgnoreCase(stub.getStubID())) {
				axis2pool.put(s, stub.getStubID());
				return true;
			}
		}
		return false;
	}

	public static boolean instanceCreated() {

		if (wsImageSemaphore != null)
			return true;
		else
			return false;

	}

}
