package standins;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in for the music similarity engine (CBSearchService): keeps the signatures it is sent
 * and ranks them by their closeness to the signature of the media id that a query names.
 * Answers the Axis2 client (Search, AddSignature, RemoveSignature, RemoveAll) and the JAX-WS
 * client (SearchRequest, AddSignatureRequest, RemoveSignatureRequest; WSDL music-cbsearch.wsdl).
 */
final class MusicEngine extends SoapStandIn {

	static final String NS = "http://eu.dornetix.ws/musicCBSearch/schemas";
	private final Map<String, byte[]> signatures = new LinkedHashMap<String, byte[]>();

	@Override
	synchronized String answer(String soapAction, Element request) throws Exception {
		String operation = request.getLocalName().replaceFirst("Request$", "");
		if (operation.equals("AddSignature"))
			signatures.put(text(request, "id"), Base64.getMimeDecoder().decode(text(request, "signature")));
		else if (operation.equals("RemoveSignature"))
			signatures.remove(text(request, "id"));
		else if (operation.equals("RemoveAll"))
			signatures.clear();
		else if (operation.equals("Search"))
			return "<SearchResponse xmlns=\"" + NS + "\"><mpqfResults>" + escape(search(text(request, "mpqf")))
					+ "</mpqfResults></SearchResponse>";
		else
			throw new Exception("Unknown operation " + operation);
		return null;
	}

	private String search(String mpqf) throws Exception {
		String[] query = idAndMedia(mpqf);
		final byte[] wanted = signatures.get(query[1]);
		List<String> ids = new ArrayList<String>();
		if (wanted != null) {
			ids.addAll(signatures.keySet());
			ids.sort(Comparator.comparingLong(id -> distance(wanted, signatures.get(id))));
		}
		return result(query[0], ids);
	}

	/** Sum of the byte differences, a missing byte counting as 0. */
	static long distance(byte[] a, byte[] b) {
		long d = 0;
		for (int i = 0; i < Math.max(a.length, b.length); i++)
			d += Math.abs((i < a.length ? a[i] & 0xff : 0) - (i < b.length ? b[i] & 0xff : 0));
		return d;
	}

	@Override
	String wsdl() throws Exception {
		return resource("music-cbsearch.wsdl");
	}
}
