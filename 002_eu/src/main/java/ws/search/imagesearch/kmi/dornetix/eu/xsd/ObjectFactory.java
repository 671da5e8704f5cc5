package ws.search.imagesearch.kmi.dornetix.eu.xsd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the ws.search.imagesearch.kmi.dornetix.eu.xsd package. 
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
     * Shared by the searchById and searchByFeatures request factories; the scope class separates
     * them.
     */
    private final static QName _SearchByFeaturesMpqf_QNAME = new QName("http://ws/search/imagesearch/kmi/dornetix/eu/xsd", "mpqf");
    /**
     * Shared by both response factories; elements named return are told apart only by their scope.
     */
    private final static QName _SearchByFeaturesResponseReturn_QNAME = new QName("http://ws/search/imagesearch/kmi/dornetix/eu/xsd", "return");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ws.search.imagesearch.kmi.dornetix.eu.xsd
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SearchByFeatures }
     * 
     */
    public SearchByFeatures createSearchByFeatures() {
        // New request without an mpqf element until setMpqf is called.
        return new SearchByFeatures();
    }

    /**
     * Create an instance of {@link SearchByFeaturesResponse }
     * 
     */
    public SearchByFeaturesResponse createSearchByFeaturesResponse() {
        // New response with no return element set.
        return new SearchByFeaturesResponse();
    }

    /**
     * Create an instance of {@link SearchByIdResponse }
     * 
     */
    public SearchByIdResponse createSearchByIdResponse() {
        // New response with no return element set.
        return new SearchByIdResponse();
    }

    /**
     * Create an instance of {@link SearchById }
     * 
     */
    public SearchById createSearchById() {
        // New request without an mpqf element until setMpqf is called.
        return new SearchById();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "mpqf", scope = SearchByFeatures.class)
    public JAXBElement<String> createSearchByFeaturesMpqf(String value) {
        // Use this for SearchByFeatures requests; a value scoped to another class will not match
        // that class's field reference.
        return new JAXBElement<String>(_SearchByFeaturesMpqf_QNAME, String.class, SearchByFeatures.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "return", scope = SearchByFeaturesResponse.class)
    public JAXBElement<String> createSearchByFeaturesResponseReturn(String value) {
        // Element scoped to SearchByFeaturesResponse; same QName as the searchById response
        // element.
        return new JAXBElement<String>(_SearchByFeaturesResponseReturn_QNAME, String.class, SearchByFeaturesResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "return", scope = SearchByIdResponse.class)
    public JAXBElement<String> createSearchByIdResponseReturn(String value) {
        // Element scoped to SearchByIdResponse; reuses the shared return QName.
        return new JAXBElement<String>(_SearchByFeaturesResponseReturn_QNAME, String.class, SearchByIdResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "mpqf", scope = SearchById.class)
    public JAXBElement<String> createSearchByIdMpqf(String value) {
        // Element scoped to SearchById; same QName as the features request element.
        return new JAXBElement<String>(_SearchByFeaturesMpqf_QNAME, String.class, SearchById.class, value);
    }

}
