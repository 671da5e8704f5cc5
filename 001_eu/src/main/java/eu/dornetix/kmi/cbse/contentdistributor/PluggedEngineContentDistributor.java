package eu.dornetix.kmi.cbse.contentdistributor;

import eu.dornetix.kmi.cbse.plugin.PluggedSearchEngineWSStub;

/**
 * The plugged engine replies with a string; only "true" (case ignored) counts as success, and any
 * other reply, including null, gives false.
 */
public class PluggedEngineContentDistributor {
	
	private PluggedSearchEngineWSStub stub = null;
	
	public PluggedEngineContentDistributor(String wsep, String wsns) throws Exception {
		stub = new PluggedSearchEngineWSStub(wsep, wsns);
	}
	
	public boolean add(CDBean cdb) throws Exception {
		boolean result = false;
		String tmp = stub.action(cdb, "add");
		result = Boolean.parseBoolean(tmp);
		return result;
	}
	
	public boolean remove(CDBean cdb) throws Exception {
		boolean result = false;
		String tmp = stub.action(cdb, "remove");
		result = Boolean.parseBoolean(tmp);
		return result;
	}
	
	public boolean removeAll() throws Exception {
		boolean result = false;
		// No bean is sent, because removeAll applies to the whole engine.
		String tmp = stub.action(null, "removeAll");
		result = Boolean.parseBoolean(tmp);
		return result;
	}
	
}
