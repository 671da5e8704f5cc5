package eu.dornetix.kmi.cbse.ws;

import cbse._CBSE;

import java.net.ServerSocket;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.Parameter;
import org.apache.axis2.transport.http.SimpleHTTPServer;

/**
 * Axis2's standalone HTTP server with the program's services (src/main/axis2), started once per
 * test run on a free local port; the dispatcher's settings are pointed at it.
 */
public final class Axis2Server {

	private static String services = null;

	public static synchronized String services() throws Exception {
		if (services == null) {
			int port = freePort();
			ConfigurationContext ctx = ConfigurationContextFactory.createConfigurationContextFromFileSystem("src/main/axis2", null);
			// the published WSDLs name this machine by its loopback address
			ctx.getAxisConfiguration().addParameter(new Parameter("hostname", "127.0.0.1"));
			new SimpleHTTPServer(ctx, port).start();
			services = "http://127.0.0.1:" + port + "/axis2/services/";
			_CBSE.getInstance();
			_CBSE.setKmiIsEndPoint(services + "ImageSearchWSProxy");
			_CBSE.setKmiCtEndPoint(services + "ContentTargetWSProxy");
		}
		return services;
	}

	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
