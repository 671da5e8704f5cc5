package ws.search.imagesearch.kmi.dornetix.eu;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ImageSearchWSProxy", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/", wsdlLocation = "http://203.0.113.12:8081/axis2/services/ImageSearchWSProxy?wsdl")
public class ImageSearchWSProxy extends Service {

    private final static URL IMAGESEARCHWSPROXY_WSDL_LOCATION;
    private final static Logger logger = Logger
	    .getLogger(ImageSearchWSProxy.class.getName());

    static {
	// url stays null if building the URL fails, and that null then becomes the default WSDL
	// location.
	URL url = null;
	try {
	    URL baseUrl;
	    // getResource(".") may return null, which is harmless here because the second argument is
	    // an absolute URL.
	    baseUrl = ImageSearchWSProxy.class.getResource(".");
	    url = new URL(baseUrl,
		    "http://203.0.113.12:8081/axis2/services/ImageSearchWSProxy?wsdl");
	} catch (MalformedURLException e) {
	    // Failure is logged, not thrown, so any error surfaces later when the service is
	    // constructed.
	    logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.12:8081/axis2/services/ImageSearchWSProxy?wsdl', retrying as a local file");
	    logger.warning(e.getMessage());
	}
	// This is fixed at class load; to reach another host, use the two-argument constructor with an
	// explicit WSDL URL.
	IMAGESEARCHWSPROXY_WSDL_LOCATION = url;
    }

    /**
     * The caller supplies both the WSDL and the service QName, and the QName must match a service
     * declared in that WSDL.
     */
    public ImageSearchWSProxy(URL wsdlLocation, QName serviceName) {
	super(wsdlLocation, serviceName);
    }

    /**
     * The no-arg constructor depends on the static location, so a null there from a failed URL
     * reaches Service construction.
     */
    public ImageSearchWSProxy() {
	super(IMAGESEARCHWSPROXY_WSDL_LOCATION, new QName(
		"http://ws/search/imagesearch/kmi/dornetix/eu/",
		"ImageSearchWSProxy"));
    }

    /**
     * 
     * @return returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxySOAP11port_http")
    public ImageSearchWSProxyPortType getImageSearchWSProxySOAP11PortHttp() {
	// SOAP 1.1 port; all three port getters return the same interface and differ only by the WSDL
	// port name they bind.
	return super.getPort(
		new QName("http://ws/search/imagesearch/kmi/dornetix/eu/",
			"ImageSearchWSProxySOAP11port_http"),
		ImageSearchWSProxyPortType.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxySOAP11port_http")
    public ImageSearchWSProxyPortType getImageSearchWSProxySOAP11PortHttp(
	    WebServiceFeature... features) {
	// The features apply only to this proxy; any supported feature left out keeps its default
	// value.
	return super.getPort(
		new QName("http://ws/search/imagesearch/kmi/dornetix/eu/",
			"ImageSearchWSProxySOAP11port_http"),
		ImageSearchWSProxyPortType.class, features);
    }

    /**
     * 
     * @return returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxySOAP12port_http")
    public ImageSearchWSProxyPortType getImageSearchWSProxySOAP12PortHttp() {
	// SOAP 1.2 port; the name must match the WSDL port exactly, including the "_http" suffix.
	return super.getPort(
		new QName("http://ws/search/imagesearch/kmi/dornetix/eu/",
			"ImageSearchWSProxySOAP12port_http"),
		ImageSearchWSProxyPortType.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxySOAP12port_http")
    public ImageSearchWSProxyPortType getImageSearchWSProxySOAP12PortHttp(
	    WebServiceFeature... features) {
	return super.getPort(
		new QName("http://ws/search/imagesearch/kmi/dornetix/eu/",
			"ImageSearchWSProxySOAP12port_http"),
		ImageSearchWSProxyPortType.class, features);
    }

    /**
     * 
     * @return returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxyHttpport")
    public ImageSearchWSProxyPortType getImageSearchWSProxyHttpport() {
	// The plain HTTP port, which is neither of the SOAP 1.1 or 1.2 ports, but returns the same
	// port type.
	return super
		.getPort(new QName(
			"http://ws/search/imagesearch/kmi/dornetix/eu/",
			"ImageSearchWSProxyHttpport"),
			ImageSearchWSProxyPortType.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxyHttpport")
    public ImageSearchWSProxyPortType getImageSearchWSProxyHttpport(
	    WebServiceFeature... features) {
	return super
		.getPort(new QName(
			"http://ws/search/imagesearch/kmi/dornetix/eu/",
			"ImageSearchWSProxyHttpport"),
			ImageSearchWSProxyPortType.class, features);
    }

}
