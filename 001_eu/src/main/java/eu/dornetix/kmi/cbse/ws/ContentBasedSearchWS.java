/*
 * Dispatcher entry layer that turns each call into one plain string or boolean operation. The five
 * query methods all pass the raw query text to a new ContentBasedSearch, so the text itself
 * decides how the search runs, whichever method is called. Adding and removing signatures go
 * through a new ContentDistributorController. Building an instance first makes sure the global
 * _CBSE instance exists.
 */
package eu.dornetix.kmi.cbse.ws;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.contentdistributor.ContentDistributorController;
import eu.dornetix.kmi.cbse.logger.Logger;
import eu.dornetix.kmi.cbse.lookup.ContentBasedSearch;

/**
 * This is the very entry point to the dispatcher. All the access to the CBSE dispatcher
 * must use this class.
 */
final public class ContentBasedSearchWS {
	/**
	 * If _CBSE cannot be set up, the error is logged and not thrown, so the object is still built
	 * and the later calls still run.
	 */
	public ContentBasedSearchWS() {
		try {
			if(_CBSE.instanceCreated() == false) {
				_CBSE.getInstance();
			}
		} catch(Exception e) {
			Logger.logCBSEError(e, null, "ContentBasedSearchWS");
		}
	}
	public String query(final String query) {
		final ContentBasedSearch cbs = new ContentBasedSearch();
		return cbs.contentBasedSearch(query);
	}
	public String queryByID(final String query) {
		final ContentBasedSearch cbs = new ContentBasedSearch();
		return cbs.contentBasedSearch(query);
	}
	public String queryBySignature(final String query) {
		final ContentBasedSearch cbs = new ContentBasedSearch();
		return cbs.contentBasedSearch(query);
	}
	public String queryByIDFromSubset(final String query) {
		final ContentBasedSearch cbs = new ContentBasedSearch();
		return cbs.contentBasedSearch(query);
	}
	public String queryBySignatureFromSubset(final String query) {
		final ContentBasedSearch cbs = new ContentBasedSearch();
		return cbs.contentBasedSearch(query);
	}
	public boolean addSignature(final String query) {
		final ContentDistributorController cdc = new ContentDistributorController();
		return cdc.addSignature(query);
	}
	public boolean removeSignature(final String query) {
		final ContentDistributorController cdc = new ContentDistributorController();
		return cdc.removeSignature(query);
	}
	public boolean removeAll(final String query) {
		final ContentDistributorController cdc = new ContentDistributorController();
		return cdc.removeAll(query);
	}
}
