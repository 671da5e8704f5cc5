package standins;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;

/**
 * Stand-in for a plugged search engine (SOAPAction urn:search, urn:add, urn:remove, urn:removeAll):
 * keeps the MPEG-7 documents it is sent under their MediaUri and ranks the kept media by how
 * closely their URI matches the media id that a query names.
 */
final class PluggedEngine extends SoapStandIn {

	private final Map<String, String> documents = new TreeMap<String, String>();

	@Override
	synchronized String answer(String soapAction, Element request) throws Exception {
		String action = soapAction.replace("urn:", "");
		String payload = text(request, "query");
		String answer;
		if (action.equals("search")) {
			answer = search(payload);
		} else if (action.equals("add")) {
			String uri = text(parse(payload), "MediaUri");
			answer = String.valueOf(!payload.equals(documents.put(uri, payload)));
		} else if (action.equals("remove")) {
			answer = String.valueOf(documents.remove(text(parse(payload), "MediaUri")) != null);
		} else if (action.equals("removeAll")) {
			answer = String.valueOf(!documents.isEmpty());
			documents.clear();
		} else {
			throw new Exception("Unknown action " + soapAction);
		}
		return "<" + action + "Response>" + answer + "</" + action + "Response>";
	}

	private String search(String mpqf) throws Exception {
		final String[] query = idAndMedia(mpqf);
		List<String> uris = new ArrayList<String>(documents.keySet());
		uris.sort(Comparator.comparingInt((String uri) -> -commonPrefix(uri, String.valueOf(query[1]))));
		return result(query[0], uris);
	}

	static int commonPrefix(String a, String b) {
		int n = 0;
		while (n < Math.min(a.length(), b.length()) && a.charAt(n) == b.charAt(n))
			n++;
		return n;
	}
}
