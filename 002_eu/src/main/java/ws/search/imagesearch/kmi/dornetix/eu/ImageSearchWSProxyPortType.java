/*
 * JAX-WS client view of an image search web service with two operations, each taking an mpqf
 * string and returning a string. Calls are wrapped: the runtime puts the argument into a
 * SearchById or SearchByFeatures bean, marshals it, and unwraps the return element of the matching
 * response bean into the String result. The two operations are told apart by their SOAP actions.
 * Payload elements use the xsd namespace, while the port type itself sits in the service
 * namespace.
 */
package ws.search.imagesearch.kmi.dornetix.eu;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import ws.search.imagesearch.kmi.dornetix.eu.xsd.ObjectFactory;

/**
 * The port type name and namespace must match the WSDL, or operations will not resolve for clients
 * built from this interface.
 */
@WebService(name = "ImageSearchWSProxyPortType", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/")
@XmlSeeAlso({
    // Adds the xsd package's ObjectFactory to the JAXB context built for this interface, so the
    // wrapper beans and their element references can be bound.
    ObjectFactory.class
})
public interface ImageSearchWSProxyPortType {


    /**
     * 
     * @param mpqf
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "urn:searchById")
    @WebResult(targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd")
    @RequestWrapper(localName = "searchById", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", className = "ws.search.imagesearch.kmi.dornetix.eu.xsd.SearchById")
    @ResponseWrapper(localName = "searchByIdResponse", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", className = "ws.search.imagesearch.kmi.dornetix.eu.xsd.SearchByIdResponse")
    public String searchById(
        @WebParam(name = "mpqf", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd")
        String mpqf);

    /**
     * 
     * @param mpqf
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "urn:searchByFeatures")
    @WebResult(targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd")
    @RequestWrapper(localName = "searchByFeatures", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", className = "ws.search.imagesearch.kmi.dornetix.eu.xsd.SearchByFeatures")
    @ResponseWrapper(localName = "searchByFeaturesResponse", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", className = "ws.search.imagesearch.kmi.dornetix.eu.xsd.SearchByFeaturesResponse")
    public String searchByFeatures(
        @WebParam(name = "mpqf", targetNamespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd")
        String mpqf);

}
