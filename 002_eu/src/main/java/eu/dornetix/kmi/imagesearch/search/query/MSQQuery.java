package eu.dornetix.kmi.imagesearch.search.query;

import eu.dornetix.kmi.imagesearch.search.FeatureTriplet;
import eu.dornetix.kmi.imagesearch.search.QueryBean;

import mpegMpeg7Schema2004.SemanticStateType;

import mpegMpqfSchema2008.BooleanExpressionType;

/**
 * MSQQuery parses a query into a QueryBean
 * and gives access to its parts.
 *
 */
public interface MSQQuery {

	/**
	 * This parses the MPQF queryString, matching its feature pairs against the supported features,
	 * and returns the QueryBean it builds. Any parse failure surfaces as an Exception.
	 */
	QueryBean init(String queryString, String[] features) throws Exception;
	
	BooleanExpressionType getCondition();
	SemanticStateType.AttributeValuePair[] getAttributeValuePair();
	FeatureTriplet[] getFeatureTriplet();
	
}
