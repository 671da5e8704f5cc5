package eu.dornetix.kmi.imagesearch.search;

import eu.dornetix.kmi.imagesearch.index.LFIndex;

import java.util.HashMap;

/**
 * Processor for several metric function for calculation distance between two
 * points in vector space. The implementations are heuristically calculated.
 * 
 */
public interface LFFeatureProcessor {
	/**
	 * Calculate heuristic distances between two points in the vector space
	 * for the specified feature and its weight. The calculated distances
	 * for the specified vector are normalised with the feature normalisation
	 * value. Function is used in case of "Query by Example" image search with 
	 * several FeatureTriplets.
	 * 
	 * @param query values of the features for the query
	 * @param weight feature weight
	 * @param feature feature name
	 */
	public HashMap<String, Float> calculateDistancesNorm(float[] query, float weight, String feature, LFIndex lfi) throws Exception;
	
	/**
	 * Calculate heuristic distances between two points in the vector space
	 * for the specified feature and its weight. The calculated distances
	 * for the specified vector are normalised with the feature normalisation
	 * value. Function is used in case of "Query by Example" image search with 
	 * several FeatureTriplets and query in a subset of index.
	 * 
	 * @param qb QueryBean object 
	 * @param query values for the query float vector of particular feature
	 * @param weight feature weight
	 * @param feature feature name
	 */
	public HashMap<String, Float> calculateDistancesNormSub(QueryBean qb, float[] query, float weight, String feature, LFIndex lfi) throws Exception;
	
	/**
	 * Calculate heuristic distances between two points in the vector space
	 * for the specified feature and its weight. Function is used in case of
	 * "Query by Example" image search with only one FeatureTriplet.
	 * 
	 * @param query values of the features for the query
	 * @param weight feature weight
	 * @param feature feature name
	 */
	public HashMap<String, Float> calculateDistances(float[] query, float weight, String feature, LFIndex lfi) throws Exception;

	/**
	 * Calculate heuristic distances between two points in the vector space 
	 * for the specified feature and its weight. Function is used in case of
	 * "Query by Example" image search with only one FeatureTriplet and query
	 * in a subset of index.
	 * 
	 * @param qb QueryBean object 
	 * @param query values for the query float vector of particular feature
	 * @param weight feature weight
	 * @param feature feature name
	 */
	public HashMap<String, Float> calculateDistancesSub(QueryBean qb, float[] query, float weight, String feature, LFIndex lfi) throws Exception;
}
