package standins;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the outside engines' stand-ins on one local port, as CBSE.properties names them: the
 * music engine at /music, the fingerprint engine at /fingerprint and two plugged engines at
 * /archive-a and /archive-b.
 */
public final class StandIns {

	public static HttpServer start(int port) throws Exception {
		return SoapStandIn.start(port, "/music", new MusicEngine(), "/fingerprint", new FingerprintEngine(),
				"/archive-a", new PluggedEngine(), "/archive-b", new PluggedEngine());
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091).getAddress().getPort();
		System.out.println("Stand-ins of the outside engines at http://127.0.0.1:" + port + "/{music,fingerprint,archive-a,archive-b}");
	}
}
