package eu.dornetix.kmi.imagesearch.index.ws;

import eu.dornetix.kmi.imagesearch.KMIImageSearch;
import eu.dornetix.kmi.imagesearch.index.ContentTargetController;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;

/**
 * LF implementation of the LFContentTarget Web Service
 * 
 */
public final class ContentTargetWS implements LFContentTargetWS {

	/**
	 * ContentTarget Web Service constructor
	 */
	public ContentTargetWS() {
		if (!LFIndexRegister.instanceCreated()) {
			// the KMIImageSearch instance must exist before the index register is used
			new KMIImageSearch();
		}
	}
	
	/**
	 * store the specified objects in the index
	 */
	public boolean addImageObjectByFeatures(String mpeg7) {
		boolean result = false;
		// A new ContentTargetController is built per call, so no controller state carries over
		// between requests.
		ContentTargetController ctc = null;
		try {
			ctc = new ContentTargetController();
			result = ctc.processNewContent(mpeg7);
			ctc = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * delete all data for the specified objects from the index
	 */
	public boolean removeMediaObject(String mpeg7) {
		boolean result = false;
		ContentTargetController ctc = null;
		try {
			// Same per-call pattern as addImageObjectByFeatures; a false return covers both a
			// failed removal and an exception.
			ctc = new ContentTargetController();
			result = ctc.removeContent(mpeg7);
			ctc = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * delete all data from the index
	 */
	public boolean removeAllMediaObject() {
		boolean result = false;
		ContentTargetController ctc = null;
		try {
			// Clears every indexed object; the outcome is only visible through the returned flag.
			ctc = new ContentTargetController();
			result = ctc.removeAllContent();
			ctc = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
