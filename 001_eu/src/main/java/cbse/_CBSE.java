/*
 * Holds process-wide settings for the search engine dispatcher in static fields: the service
 * endpoints, the proxy settings and the map of plugged engines. The first getInstance call builds
 * the single instance, loads these values from the "CBSE" properties through PropertiesReader, and
 * then prints some of them. Until that call, every getter returns its default. The static setters
 * can overwrite any value later, and ContentDistributor reads the plugged engine map to pick an
 * engine by type.
 */
package cbse;

import eu.dornetix.kmi.cbse.plugin.PEBean;
import eu.dornetix.kmi.imagesearch.index.PropertiesReader;

import java.util.HashMap;
import java.util.Properties;

public class _CBSE {

	// proxy data
	private static boolean proxy = false;
	/**
	 * Port and host keep 0 and null unless cbse.proxy is true, because only then are they read.
	 */
	private static int proxyPort = 0;
	private static String proxyHost = null;
	
	// kmi image web service end point
	private static String kmiIsEndPoint = null;
	
	// kmi content target web service end point
	private static String kmiCtEndPoint = null;

	// content distributor web service end point
	private static String upfEndPoint = null;
	// fingerprint engine web service end point
	private static String fhfEndPoint = null;
	
	// plugged engines
	private static HashMap<String, PEBean> pluggedEngines = null;
	
	public static boolean isProxy() {
		return proxy;
	}

	public static void setProxy(boolean aProxy) {
		proxy = aProxy;
	}

	public static int getProxyPort() {
		return proxyPort;
	}

	public static void setProxyPort(int aProxyPort) {
		proxyPort = aProxyPort;
	}

	public static String getProxyHost() {
		return proxyHost;
	}

	public static void setProxyHost(String aProxyHost) {
		proxyHost = aProxyHost;
	}

	public static String getKmiIsEndPoint() {
		return kmiIsEndPoint;
	}

	public static void setKmiIsEndPoint(String aKmiIsEndPoint) {
		kmiIsEndPoint = aKmiIsEndPoint;
	}

	public static String getKmiCtEndPoint() {
		return kmiCtEndPoint;
	}

	public static void setKmiCtEndPoint(String aKmiCtEndPoint) {
		kmiCtEndPoint = aKmiCtEndPoint;
	}

	public static String getUpfEndPoint() {
		return upfEndPoint;
	}

	public static void setUpfEndPoint(String aUpfEndPoint) {
		upfEndPoint = aUpfEndPoint;
	}

	public static String getFhfEndPoint() {
		return fhfEndPoint;
	}

	public static void setFhfEndPoint(String aFhfEndPoint) {
		fhfEndPoint = aFhfEndPoint;
	}

	public static HashMap<String, PEBean> getPluggedEngines() {
		return pluggedEngines;
	}

	public static void setPluggedEngines(HashMap<String, PEBean> aPluggedEngines) {
		pluggedEngines = aPluggedEngines;
	}
	
	
	// holds the instance of this singleton class
	private static _CBSE cbse = null;

	private _CBSE() throws Exception {
    	System.out.println("In _CBSE  +++++++++++++++++++++++");

    }
    
    /*
     * synchronize the access in order to avoid concurrency problem
     */
    public static synchronized _CBSE getInstance() throws Exception {
    	// The check runs under the class lock, so only the first caller constructs and loads the
    	// settings; cbse is assigned before init runs.
    	if(cbse == null) {
    		cbse = new _CBSE();
    		cbse.init();
    	}
    	return cbse;
	}
    
    /**
     * This method is not synchronized and only reports whether getInstance has assigned the
     * instance, without loading anything.
     */
    public static boolean instanceCreated() {
    	if(cbse != null)
    		return true;
    	return false;
    }
    
    private void init() throws Exception {
    	// properties reader
		setIndexParams("CBSE");
		System.out.println("proxy port = " + getProxyPort());
		System.out.println("proxy host = " + getProxyHost());
		System.out.println("kmiiswsendpoint = "+getKmiIsEndPoint());
		System.out.println("kmictwsendpoint = "+getKmiCtEndPoint());
    }
    
    private void setIndexParams(String indexName) throws Exception {
    	// properties reader
		Properties prop = new PropertiesReader().loadParams(indexName);
		// new Boolean(String) gives true only for "true" in any letter case, so a missing key
		// gives false.
		setProxy(new Boolean(prop.getProperty("cbse.proxy")));
		if(isProxy()) {
			setProxyHost(prop.getProperty("cbse.proxyhost"));
			// Throws NumberFormatException when the proxy is on and the port is missing or not an
			// integer.
			setProxyPort(new Integer(prop.getProperty("cbse.proxyport")));
		}
		setKmiIsEndPoint(prop.getProperty("cbse.kmiiswsendpoint"));
		setKmiCtEndPoint(prop.getProperty("cbse.kmictwsendpoint"));
		setUpfEndPoint(prop.getProperty("cbse.upfwsendpoint"));
		setFhfEndPoint(prop.getProperty("cbse.fhfwsendpoint"));
		// plugged engines: cbse.pe.<service id>=<end point> <namespace> <type>
		HashMap<String, PEBean> engines = new HashMap<String, PEBean>();
		for (String key : prop.stringPropertyNames()) {
			if (key.startsWith("cbse.pe.")) {
				String serviceId = key.substring("cbse.pe.".length());
				// For example, cbse.pe.s1 = "ep ns audio" gives id s1 and PEBean(s1, ep, ns,
				// audio). Trimming first keeps the split from yielding an empty first token. Fewer
				// than three tokens throw, and extra tokens are ignored.
				String[] pe = prop.getProperty(key).trim().split("\\s+");
				engines.put(serviceId, new PEBean(serviceId, pe[0], pe[1], pe[2]));
			}
		}
		// The whole map is replaced, so engines from an earlier load do not remain.
		setPluggedEngines(engines);
    }
}
