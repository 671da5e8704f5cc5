package eu.dornetix.kmi.cbse.plugin;

import eu.dornetix.kmi.cbse.lookup.QueryBean;

/**
 * Client for "plugged" search engines; a new stub is created for each call.
 */
public class PluggedSearchEngineWSClient {
	private PluggedSearchEngineWSStub stub = null;
	/**
	 * The stub field is replaced on every call, so concurrent calls on one client overwrite each
	 * other's reference, though each call keeps its own local use.
	 */
	public String search(final QueryBean query, final String wsep, final String wsns) throws Exception {
		stub = new PluggedSearchEngineWSStub(wsep, wsns);
		return stub.action(query, "search");
	}
}
