/*
 * Contract for rendering a result set or an error message as an MPQF XML string.
 */
package eu.dornetix.kmi.imagesearch.search.query;

public interface MSQRSMarshaller {

	
	String marshalResultSet2();
	
	String marshalResultSet();
	
	String marshalErrorOutput(String error);
	
	String marshalErrorOutput2(String error);
}
