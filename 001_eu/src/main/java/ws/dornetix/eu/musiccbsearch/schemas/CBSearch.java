/*
 * Declares the SOAP contract for a content-based search service. Search sends a SearchRequest and
 * waits for its SearchResponse. RemoveSignature and AddSignature are one-way and return nothing to
 * the caller. CBSearchService hands out proxies of this interface.
 */
package ws.dornetix.eu.musiccbsearch.schemas;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(name = "CBSearch", targetNamespace = "http://eu.dornetix.ws/musicCBSearch/schemas")
@XmlSeeAlso({ ObjectFactory.class })
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface CBSearch {

    /**
     * 
     * @param searchRequest
     * @return returns ws.dornetix.eu.musiccbsearch.schemas.SearchResponse
     */
    @WebMethod(operationName = "Search")
    @WebResult(name = "SearchResponse", targetNamespace = "http://eu.dornetix.ws/musicCBSearch/schemas", partName = "SearchResponse")
    public SearchResponse search(
	    @WebParam(name = "SearchRequest", targetNamespace = "http://eu.dornetix.ws/musicCBSearch/schemas", partName = "SearchRequest") SearchRequest searchRequest);

    /**
     * 
     * @param removeSignatureRequest
     */
    @WebMethod(operationName = "RemoveSignature")
    @Oneway
    public void removeSignature(
	    @WebParam(name = "RemoveSignatureRequest", targetNamespace = "http://eu.dornetix.ws/musicCBSearch/schemas", partName = "RemoveSignatureRequest") RemoveSignatureRequest removeSignatureRequest);

    /**
     * 
     * @param addSignatureRequest
     */
    @WebMethod(operationName = "AddSignature")
    @Oneway
    public void addSignature(
	    @WebParam(name = "AddSignatureRequest", targetNamespace = "http://eu.dornetix.ws/musicCBSearch/schemas", partName = "AddSignatureRequest") AddSignatureRequest addSignatureRequest);

}
