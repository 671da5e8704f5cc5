package ws.search.imagesearch.kmi.dornetix.eu;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The WSDL location is an absolute file URL fixed at build time, so the no-argument constructor
 * only works where that file exists.
 */
@WebServiceClient(name = "ImageSearchWSProxy", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/", wsdlLocation = "file:/storage/12.06/NetBeansProjects/07.07.08/2.0-gs/KMI_ImageSimilaritySearch/xml-resources/web-service-references/ImageSearchWSProxy/wsdl/wsdl-host.example_8081/axis2/services/ImageSearchWSProxy.wsdl")
public class ImageSearchWSProxy
    extends Service
{

    /**
     * Null when the URL could not be formed; the no-argument constructor then passes null to
     * Service.
     */
    private final static URL IMAGESEARCHWSPROXY_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ws.search.imagesearch.kmi.dornetix.eu.ImageSearchWSProxy.class.getName());

    static {
        // Stays null unless URL construction succeeds.
        URL url = null;
        try {
            URL baseUrl;
            // getResource may return null; an absolute spec in the next line makes the base
            // irrelevant.
            baseUrl = ws.search.imagesearch.kmi.dornetix.eu.ImageSearchWSProxy.class.getResource(".");
            // Because the spec is an absolute file URL, the base URL is ignored and the result is
            // that file path.
            url = new URL(baseUrl, "file:/storage/12.06/NetBeansProjects/07.07.08/2.0-gs/KMI_ImageSimilaritySearch/xml-resources/web-service-references/ImageSearchWSProxy/wsdl/wsdl-host.example_8081/axis2/services/ImageSearchWSProxy.wsdl");
        } catch (MalformedURLException e) {
            // Despite the message, no retry follows; the location is left null.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/storage/12.06/NetBeansProjects/07.07.08/2.0-gs/KMI_ImageSimilaritySearch/xml-resources/web-service-references/ImageSearchWSProxy/wsdl/wsdl-host.example_8081/axis2/services/ImageSearchWSProxy.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned exactly once, on success or failure, as a static final requires.
        IMAGESEARCHWSPROXY_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply their own WSDL location and service name instead of the fixed file path.
     */
    public ImageSearchWSProxy(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ImageSearchWSProxy() {
        // Service name must match the WSDL's service element in this namespace or creation fails.
        super(IMAGESEARCHWSPROXY_WSDL_LOCATION, new QName("http://ws/search/imagesearch/kmi/dornetix/eu/", "ImageSearchWSProxy"));
    }

    /**
     * 
     * @return
     *     returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxySOAP11port_http")
    public ImageSearchWSProxyPortType getImageSearchWSProxySOAP11PortHttp() {
        // The port name must match the port in the WSDL; the returned proxy is typed by
        // ImageSearchWSProxyPortType.
        return super.getPort(new QName("http://ws/search/imagesearch/kmi/dornetix/eu/", "ImageSearchWSProxySOAP11port_http"), ImageSearchWSProxyPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ImageSearchWSProxyPortType
     */
    @WebEndpoint(name = "ImageSearchWSProxySOAP11port_http")
    public ImageSearchWSProxyPortType getImageSearchWSProxySOAP11PortHttp(WebServiceFeature... features) {
        // Same port as the no-argument overload, with the given features applied to the proxy.
        return super.getPort(new QName("http://ws/search/imagesearch/kmi/dornetix/eu/", "ImageSearchWSProxySOAP11port_http"), ImageSearchWSProxyPortType.class, features);
    }

}
