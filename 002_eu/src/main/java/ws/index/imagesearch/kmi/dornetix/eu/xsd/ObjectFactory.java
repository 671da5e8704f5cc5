package ws.index.imagesearch.kmi.dornetix.eu.xsd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the ws.index.imagesearch.kmi.dornetix.eu.xsd package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * One QName is shared by both mpeg7 factory methods; only the scope class tells the two
     * declarations apart.
     */
    private final static QName _AddMediaObjectByFeaturesMpeg7_QNAME = new QName("http://ws/index/imagesearch/kmi/dornetix/eu/xsd", "mpeg7");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ws.index.imagesearch.kmi.dornetix.eu.xsd
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AddMediaObjectByFeaturesResponse }
     * 
     */
    public AddMediaObjectByFeaturesResponse createAddMediaObjectByFeaturesResponse() {
        // Plain constructor call; the response holds no state until its return value is set.
        return new AddMediaObjectByFeaturesResponse();
    }

    /**
     * Create an instance of {@link AddMediaObjectByFeatures }
     * 
     */
    public AddMediaObjectByFeatures createAddMediaObjectByFeatures() {
        // The new request has no mpeg7 element until setMpeg7 is called with a scoped element.
        return new AddMediaObjectByFeatures();
    }

    /**
     * Create an instance of {@link RemoveMediaObjectResponse }
     * 
     */
    public RemoveMediaObjectResponse createRemoveMediaObjectResponse() {
        return new RemoveMediaObjectResponse();
    }

    /**
     * Create an instance of {@link RemoveMediaObject }
     * 
     */
    public RemoveMediaObject createRemoveMediaObject() {
        return new RemoveMediaObject();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", name = "mpeg7", scope = AddMediaObjectByFeatures.class)
    public JAXBElement<String> createAddMediaObjectByFeaturesMpeg7(String value) {
        // Use this method, not a hand-built JAXBElement, for AddMediaObjectByFeatures; the scope
        // argument ties the element to that class so the marshaller resolves the reference on its
        // field.
        return new JAXBElement<String>(_AddMediaObjectByFeaturesMpeg7_QNAME, String.class, AddMediaObjectByFeatures.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", name = "mpeg7", scope = RemoveMediaObject.class)
    public JAXBElement<String> createRemoveMediaObjectMpeg7(String value) {
        // Same name and namespace as the add variant, but scoped to RemoveMediaObject; using the
        // wrong factory gives an element whose scope does not match the owning class.
        return new JAXBElement<String>(_AddMediaObjectByFeaturesMpeg7_QNAME, String.class, RemoveMediaObject.class, value);
    }

}
