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
     * Both mpeg7 factory methods reuse this one name, so AddMediaObjectByFeatures and
     * RemoveMediaObject share the element name and differ only by the scope class passed to
     * JAXBElement.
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
        // A plain no-arg constructor call; JAXB finds these factory methods through the
        // XmlRegistry annotation.
        return new AddMediaObjectByFeaturesResponse();
    }

    /**
     * Create an instance of {@link AddMediaObjectByFeatures }
     * 
     */
    public AddMediaObjectByFeatures createAddMediaObjectByFeatures() {
        return new AddMediaObjectByFeatures();
    }

    /**
     * Create an instance of {@link RemoveMediaObject }
     * 
     */
    public RemoveMediaObject createRemoveMediaObject() {
        return new RemoveMediaObject();
    }

    /**
     * Create an instance of {@link RemoveAllMediaObjectResponse }
     * 
     */
    public RemoveAllMediaObjectResponse createRemoveAllMediaObjectResponse() {
        return new RemoveAllMediaObjectResponse();
    }

    /**
     * Create an instance of {@link RemoveMediaObjectResponse }
     * 
     */
    public RemoveMediaObjectResponse createRemoveMediaObjectResponse() {
        return new RemoveMediaObjectResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", name = "mpeg7", scope = AddMediaObjectByFeatures.class)
    public JAXBElement<String> createAddMediaObjectByFeaturesMpeg7(String value) {
        // The scope argument ties this element to AddMediaObjectByFeatures; JAXB uses it to choose
        // among the mpeg7 declarations that share one QName.
        return new JAXBElement<String>(_AddMediaObjectByFeaturesMpeg7_QNAME, String.class, AddMediaObjectByFeatures.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/index/imagesearch/kmi/dornetix/eu/xsd", name = "mpeg7", scope = RemoveMediaObject.class)
    public JAXBElement<String> createRemoveMediaObjectMpeg7(String value) {
        // Same QName as the AddMediaObjectByFeatures variant, but scoped to RemoveMediaObject, so
        // the two declarations do not clash in the registry.
        return new JAXBElement<String>(_AddMediaObjectByFeaturesMpeg7_QNAME, String.class, RemoveMediaObject.class, value);
    }

}
