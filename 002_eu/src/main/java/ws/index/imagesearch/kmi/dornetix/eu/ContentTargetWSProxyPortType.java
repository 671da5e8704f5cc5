package ws.index.imagesearch.kmi.dornetix.eu;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import ws.index.imagesearch.kmi.dornetix.eu.xsd.ObjectFactory;

/**
 * The target namespace must match the WSDL's port type namespace, while the wrappers use the
 * separate xsd namespace.
 */
@WebService(targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/", name = "ContentTargetWSProxyPortType")
@XmlSeeAlso({ObjectFactory.class})
public interface ContentTargetWSProxyPortType {

    // The request carries the MPEG-7 description as a string in the mpeg7 element; the Boolean
    // result reports whether the removal succeeded.
    @RequestWrapper(localName = "removeMediaObject", targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", className = "ws.index.imagesearch.kmi.dornetix.eu.xsd.RemoveMediaObject")
    @WebMethod(action = "urn:removeMediaObject")
    @ResponseWrapper(localName = "removeMediaObjectResponse", targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", className = "ws.index.imagesearch.kmi.dornetix.eu.xsd.RemoveMediaObjectResponse")
    @WebResult(targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd")
    public java.lang.Boolean removeMediaObject(
        @WebParam(targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", name = "mpeg7")
        java.lang.String mpeg7
    );

    // Adds an object described by the MPEG-7 string; the Boolean result reports whether it was
    // added.
    @RequestWrapper(localName = "addMediaObjectByFeatures", targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", className = "ws.index.imagesearch.kmi.dornetix.eu.xsd.AddMediaObjectByFeatures")
    @WebMethod(action = "urn:addMediaObjectByFeatures")
    @ResponseWrapper(localName = "addMediaObjectByFeaturesResponse", targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", className = "ws.index.imagesearch.kmi.dornetix.eu.xsd.AddMediaObjectByFeaturesResponse")
    @WebResult(targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd")
    public java.lang.Boolean addMediaObjectByFeatures(
        @WebParam(targetNamespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", name = "mpeg7")
        java.lang.String mpeg7
    );
}
