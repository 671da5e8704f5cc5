package eu.dornetix.kmi.imagesearch.search;

import eu.dornetix.kmi.imagesearch.index.LFImageBean;
import eu.dornetix.kmi.imagesearch.index.LFIndex;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;

import java.util.HashMap;
import java.util.Iterator;

import uk.ac.open.kmi.dissimilaritymeasures.GeometricMeasures;

/**
 * Processor for several metric function for calculation distance between two
 * points in vector space. The implementations are heuristically calculated.
 * 
 */
public final class FeaturesProcessor implements LFFeatureProcessor {

	/**
	 * Default constructor.
	 */
	public FeaturesProcessor() {
		super();
	}

	/**
	 * Calculate heuristic distances between two points in the vector space for
	 * the specified feature and its weight using Squared Chord metric. The
	 * calculated distances for the specified vector are normalised with the
	 * feature normalisation value. Function is used in case of "Query by
	 * Example" image search with several FeatureTriplets.
	 * 
	 * @param query
	 *            values of the features for the query
	 * @param weight
	 *            feature weight
	 * @param feature
	 *            feature name
	 * @param lfi
	 *            reference to corresponding structure form LFImageList
	 * @return the map between media IDs and the normalised distances
	 */
	public HashMap<String, Float> calculateDistancesNorm(float[] query, float weight, String feature, LFIndex lfi)
			throws Exception {
		// Normalised form: each distance becomes (d - avg) / stDev, then is scaled by weight. With
		// d = 0.5, avg = 0.3, stDev = 0.1, weight = 2 the result is 4.0.
		HashMap<String, Float> resultDST = new HashMap<String, Float>();
		// Avg and stDev come from the registered index for the feature name, not from lfi, so the
		// name must be registered or the lookup is null.
		float avg = LFIndexRegister.getRegister().get(feature).getIndexAvg();
		float stDev = LFIndexRegister.getRegister().get(feature).getIndexStDev();
		Iterator<LFImageBean> it = lfi.getIndex().values().iterator();
		LFImageBean b;
		float[] tmpFloat;
		while (it.hasNext()) {
			b = it.next();
			tmpFloat = b.getLfFloatValue();
			// The query and the stored vector are expected to have the same length for this
			// feature.
			float tmp = GeometricMeasures.SquaredChord(query, tmpFloat);
			// A stDev of zero gives an infinite or NaN distance.
			tmp = (tmp - avg) / stDev;
			tmp = tmp * weight;
			// Keyed by media ID, so one entry per indexed image.
			resultDST.put(b.getMediaID(), tmp);
		}
		return resultDST;
	}

	/**
	 * Calculate heuristic distances between two points in the vector space for
	 * the specified feature and its weight using Squared Chord metric. The
	 * calculated distances for the specified vector are normalised with the
	 * feature normalisation value. Function is used in case of "Query by
	 * Example" image search with several FeatureTriplets and query in a subset
	 * of index.
	 * 
	 * @param qb
	 *            QueryBean object
	 * @param query
	 *            values of the features for the query
	 * @param weight
	 *            feature weight
	 * @param feature
	 *            feature name
	 * @param lfi
	 *            reference to corresponding structure form LFImageList
	 * @return the map between media IDs and the normalised distances
	 */
	public HashMap<String, Float> calculateDistancesNormSub(QueryBean qb, float[] query, float weight, String feature, LFIndex lfi)
			throws Exception {
		HashMap<String, Float> resultDST = new HashMap<String, Float>();
		LFImageBean b;
		float avg = LFIndexRegister.getRegister().get(feature).getIndexAvg();
		float stDev = LFIndexRegister.getRegister().get(feature).getIndexStDev();
		Iterator<LFImageBean> it = lfi.getIndex().values().iterator();
		while (it.hasNext()) {
			b = it.next();
			// A subset entry without ":" is a prefix and matches every ID that starts with it; an
			// entry with ":" must match the ID exactly.
			for (String sub : qb.getMediaURISubset())
				if (!sub.contains(":") && b.getMediaID().startsWith(sub))
					doCalculateNorm(query, b, avg, stDev, weight, resultDST);
				else if (b.getMediaID().equals(sub))
					doCalculateNorm(query, b, avg, stDev, weight, resultDST);
		}
		return resultDST;
	}

	/**
	 * Calculate heuristic distances between two points in the vector space for
	 * the specified feature and its weight using Squared Chord metric. Function
	 * is used in case of "Query by Example" image search with only one
	 * FeatureTriplet used.
	 * 
	 * @param query
	 *            values of the features for the query
	 * @param weight
	 *            feature weight
	 * @param feature
	 *            feature name
	 * @param lfi
	 *            reference to corresponding structure form LFImageList
	 * @return the map between media IDs and the weighted distances
	 */
	public HashMap<String, Float> calculateDistances(float[] query, float weight, String feature, LFIndex lfi)
			throws Exception {
		// Unnormalised form used when only one feature is queried: distance is just SquaredChord
		// times weight, e.g. 0.5 * 2 = 1.0.
		HashMap<String, Float> resultDST = new HashMap<String, Float>();
		Iterator<LFImageBean> it = lfi.getIndex().values().iterator();
		LFImageBean b;
		float[] tmpFloat;
		while (it.hasNext()) {
			b = it.next();
			tmpFloat = b.getLfFloatValue();
			float tmp = GeometricMeasures.SquaredChord(query, tmpFloat);
			tmp = tmp * weight;
			resultDST.put(b.getMediaID(), tmp);
		}

		return resultDST;
	}

	/**
	 * Calculate heuristic distances between two points in the vector space for
	 * the specified feature and its weight using Squared Chord metric. Function
	 * is used in case of "Query by Example" image search with only one
	 * FeatureTriplet and query in a subset of index.
	 * 
	 * @param qb
	 *            QueryBean object
	 * @param query
	 *            values of the features for the query
	 * @param weight
	 *            feature weight
	 * @param feature
	 *            feature name
	 * @param lfi
	 *            reference to corresponding structure form LFImageList
	 * @return the map between media IDs and the weighted distances
	 */
	public HashMap<String, Float> calculateDistancesSub(QueryBean qb, float[] query, float weight, String feature, LFIndex lfi)
			throws Exception {
		HashMap<String, Float> resultDST = new HashMap<String, Float>();
		LFImageBean b;
		Iterator<LFImageBean> it = lfi.getIndex().values().iterator();
		while (it.hasNext()) {
			b = it.next();
			// Same subset rule as calculateDistancesNormSub; an image matched by several entries
			// is computed again and overwrites its own entry.
			for (String sub : qb.getMediaURISubset())
				if (!sub.contains(":") && b.getMediaID().startsWith(sub))
					doCalculate(query, b, weight, resultDST);
				else if (b.getMediaID().equals(sub))
					doCalculate(query, b, weight, resultDST);
		}
		return resultDST;
	}

	/**
	 * Calculation of distances between two points in the vector space for the
	 * specified feature and its weight using Squared Chord metric. The
	 * calculation method is used with calculateDistancesSub() of this class.
	 * 
	 * @param query
	 *            values for the query float vector of particular feature
	 * @param b
	 *            float vector form the index for the features corresponding to
	 *            the query
	 * @param weight
	 *            feature weight
	 * @param resultDST
	 *            distances HashMap<String, Float> mediaID -> distance
	 */
	private void doCalculate(float[] query, LFImageBean b, float weight, HashMap<String, Float> resultDST) throws Exception {
		// Shared per-image step for calculateDistancesSub; adds or replaces the entry for this
		// media ID.
		float[] tmpFloat;
		tmpFloat = b.getLfFloatValue();
		float tmp = GeometricMeasures.SquaredChord(query, tmpFloat);
		tmp = tmp * weight;
		resultDST.put(b.getMediaID(), tmp);
	}

	/**
	 * Calculation of distances between two points in the vector space for the
	 * specified feature and its weight using Squared Chord metric. The
	 * calculated distances for the specified vector are normalised with the
	 * feature normalisation value. The calculation method is used within
	 * calculateDistancesNormSub() of this class.
	 * 
	 * @param query
	 *            values for the query float vector of particular feature
	 * @param b
	 *            float vector form the index for the features corresponding to
	 *            the query
	 * @param avg
	 *            index for normalisation of the distance
	 * @param stDev
	 *            index for normalisation of the distance
	 * @param weight
	 *            feature weight
	 * @param resultDST
	 *            distances HashMap<String, Float> mediaID -> distance
	 */
	private void doCalculateNorm(float[] query, LFImageBean b, float avg, float stDev, float weight, HashMap<String, Float> resultDST)
			throws Exception {
		// Shared per-image step for calculateDistancesNormSub, using the same (d - avg) / stDev
		// then weight formula.
		float[] tmpFloat;
		tmpFloat = b.getLfFloatValue();
		float tmp = GeometricMeasures.SquaredChord(query, tmpFloat);
		tmp = (tmp - avg) / stDev;
		tmp = tmp * weight;
		resultDST.put(b.getMediaID(), tmp);
	}
}
