package eu.dornetix.kmi.cbse.ws;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.plugin.PEBean;

import java.net.ServerSocket;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.Parameter;
import org.apache.axis2.transport.http.SimpleHTTPServer;

import standins.StandIns;

/**
 * Axis2's standalone HTTP server with the program's services (src/main/axis2) and the outside
 * engines' stand-ins, each started once per test run on a free local port; the dispatcher's
 * settings are pointed at them.
 */
public final class TestServers {

	private static String services = null;
	private static String standIns = null;

	/** The stand-ins' base URL; the music, fingerprint and plugged engine settings point at them. */
	public static synchronized String standIns() throws Exception {
		if (standIns == null)
			standIns = "http://127.0.0.1:" + StandIns.start(0).getAddress().getPort() + "/";
		// getInstance loads the settings before they are overwritten. The endpoints are reset on
		// every call because a reload puts the file's values back.
		_CBSE.getInstance();
		_CBSE.setUpfEndPoint(standIns + "music");
		_CBSE.setFhfEndPoint(standIns + "fingerprint");
		for (PEBean pe : _CBSE.getPluggedEngines().values())
			pe.setWsEndPoint(standIns + pe.getWsEndPoint().replaceFirst(".*/", ""));
		return standIns;
	}

	public static synchronized String services() throws Exception {
		if (services == null) {
			int port = freePort();
			ConfigurationContext ctx = ConfigurationContextFactory.createConfigurationContextFromFileSystem("src/main/axis2", null);
			// the published WSDLs name this machine by its loopback address
			ctx.getAxisConfiguration().addParameter(new Parameter("hostname", "127.0.0.1"));
			new SimpleHTTPServer(ctx, port).start();
			services = "http://127.0.0.1:" + port + "/axis2/services/";
		}
		_CBSE.getInstance();
		_CBSE.setKmiIsEndPoint(services + "ImageSearchWSProxy");
		_CBSE.setKmiCtEndPoint(services + "ContentTargetWSProxy");
		return services;
	}

	/**
	 * The OS hands out an unused port, which is released again as soon as it is read.
	 */
	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
