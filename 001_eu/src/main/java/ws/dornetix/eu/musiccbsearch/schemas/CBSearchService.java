/*
 * Builds a JAX-WS client for the CBSearch service. A static block resolves the WSDL address once
 * at class load. The no-argument constructor binds that address and the service name, and each
 * getCBSearchSoap11 call returns a CBSearch proxy for the SOAP 1.1 port, optionally configured
 * with features. The two-argument constructor lets callers point at another WSDL and service name.
 */
package ws.dornetix.eu.musiccbsearch.schemas;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CBSearchService", targetNamespace = "http://eu.dornetix.ws/musicCBSearch/schemas", wsdlLocation = "http://cbsearch.example:8080/music-ws/music-cbsearch/music-cbsearch.wsdl")
public class CBSearchService extends Service {

    private final static URL CBSEARCHSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(CBSearchService.class
	    .getName());

    static {
	// Stays null if the URL cannot be built, and the static field below then holds null.
	URL url = null;
	try {
	    URL baseUrl;
	    baseUrl = CBSearchService.class.getResource(".");
	    // The spec is an absolute http address, so the base from getResource is ignored, even when
	    // it is null.
	    url = new URL(baseUrl,
		    "http://cbsearch.example:8080/music-ws/music-cbsearch/music-cbsearch.wsdl");
	} catch (MalformedURLException e) {
	    logger.warning("Failed to create URL for the wsdl Location: 'http://cbsearch.example:8080/music-ws/music-cbsearch/music-cbsearch.wsdl', retrying as a local file");
	    logger.warning(e.getMessage());
	}
	CBSEARCHSERVICE_WSDL_LOCATION = url;
    }

    public CBSearchService(URL wsdlLocation, QName serviceName) {
	super(wsdlLocation, serviceName);
    }

    public CBSearchService() {
	// This QName must match the service name declared in the WSDL.
	super(CBSEARCHSERVICE_WSDL_LOCATION, new QName(
		"http://eu.dornetix.ws/musicCBSearch/schemas", "CBSearchService"));
    }

    /**
     * 
     * @return returns CBSearch
     */
    @WebEndpoint(name = "CBSearchSoap11")
    public CBSearch getCBSearchSoap11() {
	// The port name picks which WSDL endpoint the proxy calls.
	return super.getPort(new QName(
		"http://eu.dornetix.ws/musicCBSearch/schemas", "CBSearchSoap11"),
		CBSearch.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns CBSearch
     */
    @WebEndpoint(name = "CBSearchSoap11")
    public CBSearch getCBSearchSoap11(WebServiceFeature... features) {
	return super.getPort(new QName(
		"http://eu.dornetix.ws/musicCBSearch/schemas", "CBSearchSoap11"),
		CBSearch.class, features);
    }

}
