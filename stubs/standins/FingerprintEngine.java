package standins;

import java.util.Collections;

import org.w3c.dom.Element;

/**
 * Stand-in for the fingerprint identification engine (IdentificationBySignatureMPQF): identifies
 * the media that the query names, answering an MPQF result inside an MPQFDescription element.
 */
final class FingerprintEngine extends SoapStandIn {

	@Override
	String answer(String soapAction, Element request) throws Exception {
		String[] query = idAndMedia(text(request, "MPQFDescription"));
		return "<urn:IdentificationBySignatureMPQFResponse xmlns:urn=\"urn:frh:xproex:types\"><MPQFDescription>"
				+ result(query[0], Collections.singletonList(query[1])) + "</MPQFDescription></urn:IdentificationBySignatureMPQFResponse>";
	}

	@Override
	String wsdl() throws Exception {
		return resource("fingerprint.wsdl");
	}
}
