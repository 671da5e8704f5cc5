package eu.dornetix.kmi.imagesearch.search;

import eu.dornetix.kmi.imagesearch.index.LFImageBean;
import eu.dornetix.kmi.imagesearch.index.LFIndex;
import eu.dornetix.kmi.imagesearch.index.LFIndexManager;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Class for image search functionalities over Lire index. Matches queries for
 * image search.
 * 
 */
public final class ImageSearch implements LFImageSearch {

	/**
	 * Default constructor.
	 */
	public ImageSearch() {
		super();
	}

	/**
	 * Merge the result set for the search using each FeatureTriplet. The method
	 * applies fusion algorithm for calculating the final score for the
	 * candidates for result set. Every image ID which is not participating in
	 * the set for particular feature is assigned with predefined (big threshold
	 * number).
	 * 
	 * @param dist
	 *            an array of result sets, containing distances for each
	 *            FeatureTriplet
	 * @return sorted by the weighted sums result set
	 */
	private TreeMap<Float, String> mergeFeatureDistResultSets(HashMap<String, Float>[] dist) throws Exception {
		// Keyed by total score; an image whose score is taken gets the next float up, so it is kept.
		TreeMap<Float, String> result = new TreeMap<Float, String>();
		String cdKey;
		float cdValue, tValue;
		try {
			// Only IDs in the first result set become candidates; IDs seen only in later sets are
			// dropped.
			Iterator<Map.Entry<String, Float>> it1 = dist[0].entrySet().iterator();
			Map.Entry<String, Float> mp;
			while (it1.hasNext()) {
				mp = it1.next();
				cdKey = mp.getKey();
				cdValue = mp.getValue();
				// For three features where the ID is missing from the third set: d0 + d1 + 100.
				for (int i = 1; i < dist.length; i++) {
					if (dist[i].containsKey(cdKey)) {
						tValue = dist[i].get(cdKey);
						cdValue = cdValue + tValue;
					} else
						/** The default threshold is 100. */
						cdValue = cdValue + 100;
				}
				// TreeMap sorts ascending, so the smallest combined distance comes first.
				while (result.containsKey(cdValue))
					cdValue = Math.nextUp(cdValue);
				result.put(cdValue, cdKey);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		}
		return result;
	}

	/**
	 * Process query for image search.
	 * 
	 * @param qb
	 *            the QueryBean
	 * @param hm
	 *            reference to all LireIndex elements for every feature of the
	 *            LireIndex
	 */
	private TreeMap<Float, String> processQuery(QueryBean qb, HashMap<String, LFIndex> hm) throws Exception {
		TreeMap<Float, String> allDist = null;
		HashMap<String, Float>[] dist = null;
		FeatureTriplet[] ft = null;
		FeaturesProcessor fp = null;
		try {
			ft = qb.getFt();
			fp = new FeaturesProcessor();
			// One result set per triplet of the query.
			dist = new HashMap[ft.length];
			// With more than one triplet the normalised distances are used so that the features
			// can be added on a common scale.
			for (int i = 0; i < ft.length; i++) {
				float[] query = ft[i].getFVector();
				String feature = ft[i].getFeature();
				double weight = ft[i].getWeight();
				// A non-null subset limits scoring to matching media IDs.
				if (qb.getMediaURISubset() != null) {
					if (ft.length > 1)
						dist[i] = fp.calculateDistancesNormSub(qb, query, (float) weight, feature, hm.get(feature));
					else
						dist[i] = fp.calculateDistancesSub(qb, query, (float) weight, feature, hm.get(feature));
				} else if (ft.length > 1)
					dist[i] = fp.calculateDistancesNorm(query, (float) weight, feature, hm.get(feature));
				else
					dist[i] = fp.calculateDistances(query, (float) weight, feature, hm.get(feature));
			}
			// Requires dist[0] to be set, so a query with no triplets fails here.
			allDist = mergeFeatureDistResultSets(dist);
			dist = null;
			fp = null;
			return allDist;
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			dist = null;
			fp = null;
		}
	}

	/**
	 * Return MediaIDs for a given the query bean.
	 * 
	 * @param qb
	 *            the query for search
	 * @return MediaIDs for the query
	 */
	public List<String> getResultIDs(QueryBean qb) throws Exception {
		TreeMap<Float, String> result = null;
		// Only query-by-ID is accepted here; a query that already has triplets is rejected.
		if (qb.getFt() == null && qb.getMediaID() != null) {
			qb.setFt(getFeatureTripletfromIndex(qb.getMediaID()));
			result = processQuery(qb, LFIndexRegister.getRegister());
		} else
			throw new Exception("getResultIDs - empty qbQuery");
		// Values come out in ascending distance order.
		return (new ArrayList<String>(result.values()));
	}

	/**
	 * Return MediaIDs for a given the query bean.
	 * 
	 * @param qb
	 *            the query for search
	 * @return {@link TreeMap} with MediaIDs (as values) and distances (as key)
	 *         for the query
	 */
	public TreeMap<Float, String> getResultMap(QueryBean qb) throws Exception {
		TreeMap<Float, String> result = null;
		// Triplets given in the query are used as they are; otherwise they are taken from the
		// stored image by ID.
		if (qb.getFt() == null) {
			if (qb.getMediaID() != null)
				qb.setFt(getFeatureTripletfromIndex(qb.getMediaID()));
			else
				throw new Exception("getResultIDs - empty qbQuery");
		}
		result = processQuery(qb, LFIndexRegister.getRegister());
		return result;
	}

	/**
	 * Extracts the FeaturesTriplet for an input image ID (for "Query by ID")
	 * from the LireIndex.
	 * 
	 * @param imageID
	 * @return FeaturesTriplet related to the ID
	 */
	private FeatureTriplet[] getFeatureTripletfromIndex(String imageID) throws Exception {
		FeatureTriplet[] ft = null;
		HashMap<String, LFIndex> hm = null;
		LFIndexManager m;
		LFImageBean b;
		try {
			// A copy of the register is iterated, so the triplet order follows this map and may
			// differ from getFeatures().
			hm = new HashMap<String, LFIndex>(LFIndexRegister.getRegister());
			ft = new FeatureTriplet[hm.size()];
			int i = 0;
			Iterator<Map.Entry<String, LFIndex>> it1 = hm.entrySet().iterator();
			Map.Entry<String, LFIndex> mp;
			while (it1.hasNext()) {
				mp = it1.next();
				m = new LFIndexManager(mp.getValue());
				b = m.getFromIndex(imageID);
				// The ID must be present in every feature index; one miss fails the whole query.
				if (b == null)
					throw new Exception("Invalid ImageID - not found in the index " + mp.getKey());
				// Weight is left at its default of 1.0.
				ft[i] = new FeatureTriplet();
				ft[i].setFeature(mp.getKey());
				ft[i].setFVector(b.getLfFloatValue());
				i++;
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			hm = null;
		}
		return ft;
	}

	@SuppressWarnings("unused")
	private HashMap<String, LFIndex> getSubsetIndex(List<String> subset) throws Exception {
		HashMap<String, LFIndex> subsetRegister = new HashMap<String, LFIndex>();
		LFIndexManager m = null;
		for (int i = 0; i < LFIndexRegister.getFeatures().length; i++) {
			m = new LFIndexManager(new LFIndex(LFIndexRegister.getFeatures()[i]));
			m.initSubsetIndex(subset);
			subsetRegister.put(LFIndexRegister.getFeatures()[i], m.getLfi());
		}
		return subsetRegister;
	}
}
