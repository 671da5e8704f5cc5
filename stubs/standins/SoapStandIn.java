package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in base for the outside search engines that cannot be had here (not the engines
 * themselves): a small SOAP 1.1 endpoint on a local port that hands each request's body element to
 * answer() and serves the engine's WSDL at ?wsdl.
 */
abstract class SoapStandIn {

	/** The SOAP body to answer with, or null for a one-way request. */
	abstract String answer(String soapAction, Element request) throws Exception;

	/** The engine's WSDL, with ADDRESS where its endpoint goes; null when it publishes none. */
	String wsdl() throws Exception {
		return null;
	}

	/** Serves this stand-in at http://127.0.0.1:port/path on the given server. */
	void serve(HttpServer server, String path) {
		server.createContext(path, exchange -> {
			try {
				String address = "http://127.0.0.1:" + server.getAddress().getPort() + path;
				String wsdl = "GET".equals(exchange.getRequestMethod()) ? wsdl() : null;
				if (wsdl != null) {
					reply(exchange, 200, wsdl.replace("ADDRESS", address));
					return;
				}
				Document d = parse(exchange.getRequestBody());
				Element body = (Element) d.getElementsByTagNameNS("*", "Body").item(0);
				String action = exchange.getRequestHeaders().getFirst("SOAPAction");
				String answer = answer(action == null ? "" : action.replace("\"", ""), firstElement(body));
				if (answer == null)
					reply(exchange, 202, null);
				else
					reply(exchange, 200, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
							+ "<soapenv:Body>" + answer + "</soapenv:Body></soapenv:Envelope>");
			} catch (Exception e) {
				reply(exchange, 500, "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
						+ "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(e))
						+ "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>");
			}
		});
	}

	/** Starts the stand-ins on one local port, each under its path. */
	static HttpServer start(int port, Object... pathsAndStandIns) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (int i = 0; i < pathsAndStandIns.length; i += 2)
			((SoapStandIn) pathsAndStandIns[i + 1]).serve(server, (String) pathsAndStandIns[i]);
		server.start();
		return server;
	}

	private static void reply(HttpExchange exchange, int status, String text) throws java.io.IOException {
		byte[] bytes = text == null ? new byte[0] : text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, text == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(in);
	}

	static Document parse(String xml) throws Exception {
		return parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
	}

	static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	/** Text of the first descendant element with this local name, or null. */
	static String text(Node parent, String localName) {
		NodeList l = parent instanceof Document ? ((Document) parent).getElementsByTagNameNS("*", localName)
				: ((Element) parent).getElementsByTagNameNS("*", localName);
		return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
	}

	/** The MPQF query's mpqfID and the media id that its first MediaResource names. */
	static String[] idAndMedia(String mpqf) throws Exception {
		Document q = parse(mpqf);
		return new String[] { q.getDocumentElement().getAttribute("mpqfID"), text(q, "MediaResource") };
	}

	/** An MPQF result listing the media in rank order. */
	static String result(String mpqfID, List<String> media) {
		StringBuilder sb = new StringBuilder("<MpegQuery mpqfID=\"" + escape(mpqfID) + "\" xmlns=\"urn:mpeg:mpqf:schema:2008\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><Query><Output>");
		for (int i = 0; i < media.size(); i++)
			sb.append("<ResultItem xsi:type=\"ResultItemType\" recordNumber=\"" + (i + 1) + "\" rank=\"" + (i + 1)
					+ "\" confidence=\"" + (1f / (i + 1)) + "\"><MediaResource>" + escape(media.get(i)) + "</MediaResource></ResultItem>");
		return sb.append("</Output></Query></MpegQuery>").toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	static String resource(String name) throws Exception {
		try (InputStream in = SoapStandIn.class.getResourceAsStream(name)) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
