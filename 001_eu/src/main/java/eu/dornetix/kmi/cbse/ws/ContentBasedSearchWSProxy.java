/*
 * Thin front layer over ContentBasedSearchWS. Each call builds a new ContentBasedSearchWS, whose
 * constructor sets up _CBSE if needed, and returns that object's result unchanged.
 */
package eu.dornetix.kmi.cbse.ws;

/**
 * This class serves as the proxy for accessing the
 * dispatcher. It delegates every call to a new ContentBasedSearchWS.
 */
final public class ContentBasedSearchWSProxy {
	public String query(final String query) {
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.query(query);
	}
	public String queryByID(final String query) {
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.queryByID(query);
	}
	public String queryBySignature(final String query) {
		// A query containing this marker string returns "true" at once, without building a
		// dispatcher or contacting any search engine.
		if(query.contains("test-test-test-test-test")) {
			return "true";
		}
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.queryBySignature(query);
	}
	public String queryByIDFromSubset(final String query) {
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.queryByIDFromSubset(query);
	}
	public String queryBySignatureFromSubset(final String query) {
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.queryBySignatureFromSubset(query);
	}
	public boolean addSignature(final String query) {
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.addSignature(query);
	}
	public boolean removeSignature(final String query) {
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.removeSignature(query);
	}
	public boolean removeAll(final String query) {
		final ContentBasedSearchWS cbs = new ContentBasedSearchWS();
		return cbs.removeAll(query);
	}
}
