/*
 * JAXB registry for the image search web service's XML types. It builds the four request and
 * response beans, and wraps string values as JAXBElements named "return" or "mpqf" in the service
 * namespace. JAXB reads the @XmlElementDecl methods when this package is bound. Each declaration's
 * scope ties an element name to one enclosing class, so same-named elements in different beans
 * resolve separately.
 */
package ws.search.imagesearch.kmi.dornetix.eu.xsd;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    
    /**
     * Shared by both "return" declarations; only the scope class tells them apart.
     */
    private final static QName _SearchByIdResponseReturn_QNAME = new QName("http://ws/search/imagesearch/kmi/dornetix/eu/xsd", "return");
    
    /**
     * Also used by createSearchByIdMpqf, because both request types carry an element named "mpqf".
     */
    private final static QName _SearchByFeaturesMpqf_QNAME = new QName("http://ws/search/imagesearch/kmi/dornetix/eu/xsd", "mpqf");

    
    public ObjectFactory() {
    }

    
    public SearchByIdResponse createSearchByIdResponse() {
        return new SearchByIdResponse();
    }
    
    public SearchByFeatures createSearchByFeatures() {
        return new SearchByFeatures();
    }

    
    public SearchById createSearchById() {
        return new SearchById();
    }

    
    public SearchByFeaturesResponse createSearchByFeaturesResponse() {
        return new SearchByFeaturesResponse();
    }
    
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "return", scope = SearchByIdResponse.class)
    public JAXBElement<String> createSearchByIdResponseReturn(String value) {
        // A null value yields an element whose isNil() is true, so an absent result can still be
        // written as a nil element.
        return new JAXBElement<String>(_SearchByIdResponseReturn_QNAME, String.class, SearchByIdResponse.class, value);
    }
    
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "mpqf", scope = SearchByFeatures.class)
    public JAXBElement<String> createSearchByFeaturesMpqf(String value) {
        return new JAXBElement<String>(_SearchByFeaturesMpqf_QNAME, String.class, SearchByFeatures.class, value);
    }
    
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "mpqf", scope = SearchById.class)
    public JAXBElement<String> createSearchByIdMpqf(String value) {
        // Same QName as the features variant, distinguished only by the SearchById scope.
        return new JAXBElement<String>(_SearchByFeaturesMpqf_QNAME, String.class, SearchById.class, value);
    }
    
    @XmlElementDecl(namespace = "http://ws/search/imagesearch/kmi/dornetix/eu/xsd", name = "return", scope = SearchByFeaturesResponse.class)
    public JAXBElement<String> createSearchByFeaturesResponseReturn(String value) {
        return new JAXBElement<String>(_SearchByIdResponseReturn_QNAME, String.class, SearchByFeaturesResponse.class, value);
    }

}
