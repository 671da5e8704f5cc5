package ws.index.imagesearch.kmi.dornetix.eu;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ContentTargetWSProxy",
                  wsdlLocation = "file:/storage/12.06/NetBeansProjects/07.07.08/2.0-gs/KMI_ImageSimilaritySearch/xml-resources/web-service-references/ContentTargetWSProxy/wsdl/search-farm.example_8081/axis2/services/ContentTargetWSProxy.wsdl",
                  targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/") 
public class ContentTargetWSProxy extends Service {

    /**
     * Null when the URL could not be built; the no-argument constructor then passes null as the
     * WSDL location to Service.
     */
    private final static URL CONTENTTARGETWSPROXY_WSDL_LOCATION;

    private final static Logger logger = Logger.getLogger(ws.index.imagesearch.kmi.dornetix.eu.ContentTargetWSProxy.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The absolute file URL given next overrides this base, so the class location has no
            // effect on the result.
            baseUrl = ws.index.imagesearch.kmi.dornetix.eu.ContentTargetWSProxy.class.getResource(".");
            url = new URL(baseUrl, "file:/storage/12.06/NetBeansProjects/07.07.08/2.0-gs/KMI_ImageSimilaritySearch/xml-resources/web-service-references/ContentTargetWSProxy/wsdl/search-farm.example_8081/axis2/services/ContentTargetWSProxy.wsdl");
        } catch (MalformedURLException e) {
            // The message says a local file is retried, but only the warnings are logged and url
            // stays null.
            logger.warning("Failed to create URL for the wsdl Location: 'file:/storage/12.06/NetBeansProjects/07.07.08/2.0-gs/KMI_ImageSimilaritySearch/xml-resources/web-service-references/ContentTargetWSProxy/wsdl/search-farm.example_8081/axis2/services/ContentTargetWSProxy.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        CONTENTTARGETWSPROXY_WSDL_LOCATION = url;
    }

    /**
     * Use this constructor to point the client at another WSDL, for example when the compiled-in
     * file path does not exist on the host.
     */
    public ContentTargetWSProxy(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ContentTargetWSProxy() {
        // The namespace and local name must match the service element in the WSDL, or Service
        // cannot locate the service.
        super(CONTENTTARGETWSPROXY_WSDL_LOCATION, new QName("http://ws/index/imagesearch/kmi/dornetix/eu/", "ContentTargetWSProxy"));
    }

    /**
     *
     * @return
     *     returns ContentTargetWSProxyPortType
     */
    @WebEndpoint(name = "ContentTargetWSProxySOAP11port_http")
    public ContentTargetWSProxyPortType getContentTargetWSProxySOAP11PortHttp() {
        // Each call asks the Service for a new port proxy bound to the SOAP 1.1 HTTP port.
        return super.getPort(new QName("http://ws/index/imagesearch/kmi/dornetix/eu/", "ContentTargetWSProxySOAP11port_http"), ContentTargetWSProxyPortType.class);
    }

    /**
     *
     * @param features
     *     A list of features to be enabled/disabled by an invocation of MTOM/SWA for the web service
     * @return
     *     returns ContentTargetWSProxyPortType
     */
    @WebEndpoint(name = "ContentTargetWSProxySOAP11port_http")
    public ContentTargetWSProxyPortType getContentTargetWSProxySOAP11PortHttp(WebServiceFeature... features) {
        // Same port as above, with extra features such as MTOM applied to the returned proxy.
        return super.getPort(new QName("http://ws/index/imagesearch/kmi/dornetix/eu/", "ContentTargetWSProxySOAP11port_http"), ContentTargetWSProxyPortType.class, features);
    }

}
