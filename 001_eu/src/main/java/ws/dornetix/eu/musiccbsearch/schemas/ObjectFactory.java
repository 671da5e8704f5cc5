package ws.dornetix.eu.musiccbsearch.schemas;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the ws.dornetix.eu.musiccbsearch.schemas package
 * .
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * ws.dornetix.eu.musiccbsearch.schemas
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RemoveSignatureRequest }
     * 
     */
    public RemoveSignatureRequest createRemoveSignatureRequest() {
	// Each factory method returns a new, empty instance, and none of its fields are set.
	return new RemoveSignatureRequest();
    }

    /**
     * Create an instance of {@link AddSignatureRequest }
     * 
     */
    public AddSignatureRequest createAddSignatureRequest() {
	return new AddSignatureRequest();
    }

    /**
     * Create an instance of {@link SearchRequest }
     * 
     */
    public SearchRequest createSearchRequest() {
	return new SearchRequest();
    }

    /**
     * Create an instance of {@link SearchResponse }
     * 
     */
    public SearchResponse createSearchResponse() {
	return new SearchResponse();
    }

}
