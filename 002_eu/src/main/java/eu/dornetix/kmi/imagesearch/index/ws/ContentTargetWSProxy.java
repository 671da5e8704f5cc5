/*
 * Forwards add, remove and remove-all calls to one ContentTargetWS owned by the proxy, printing
 * any exception and returning false instead.
 */
package eu.dornetix.kmi.imagesearch.index.ws;

public final class ContentTargetWSProxy {
	/**
	 * Built with the proxy, so its constructor first creates a KMIImageSearch when the index
	 * register has no instance yet.
	 */
	private ContentTargetWS ct = new ContentTargetWS();
	
	public boolean addMediaObjectByFeatures(String mpeg7) {
		boolean result = false;
		try {
			result = ct.addImageObjectByFeatures(mpeg7);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	public boolean removeMediaObject(String mpeg7) {
		boolean result = false;
		try {
			result = ct.removeMediaObject(mpeg7);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeAllMediaObject() {
		boolean result = false;
		try {
			result = ct.removeAllMediaObject();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
}
