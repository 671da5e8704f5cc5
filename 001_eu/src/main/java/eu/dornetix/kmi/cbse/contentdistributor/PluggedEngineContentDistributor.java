/*
 * Wraps one plugged search engine stub, built from an endpoint and a namespace, and sends it add,
 * remove or removeAll as an action name.
 */
package eu.dornetix.kmi.cbse.contentdistributor;

import eu.dornetix.kmi.cbse.plugin.PluggedSearchEngineWSStub;

public class PluggedEngineContentDistributor {
	
	private PluggedSearchEngineWSStub stub = null;
	
	public PluggedEngineContentDistributor(String wsep, String wsns) throws Exception {
		stub = new PluggedSearchEngineWSStub(wsep, wsns);
	}
	
	public boolean add(CDBean cdb) throws Exception {
		// Boolean.parseBoolean gives false for any reply other than "true" in any letter case,
		// including null.
		return Boolean.parseBoolean(stub.action(cdb, "add"));
	}
	
	public boolean remove(CDBean cdb) throws Exception {
		return Boolean.parseBoolean(stub.action(cdb, "remove"));
	}
	
	public boolean removeAll() throws Exception {
		return Boolean.parseBoolean(stub.action(null, "removeAll"));
	}
	
}
