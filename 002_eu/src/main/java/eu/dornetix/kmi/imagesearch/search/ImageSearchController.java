package eu.dornetix.kmi.imagesearch.search;

import eu.dornetix.kmi.imagesearch.KMIImageSearch;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;
import eu.dornetix.kmi.imagesearch.search.query.MSQResultSetMarshaller;
import eu.dornetix.kmi.imagesearch.search.query.QueryUnmarshaller;

import java.util.TreeMap;

/**
 * LF implementation of the visual search web service
 * 
 */

public final class ImageSearchController {

	/**
	 * Cached at construction from the register and passed to the query parser.
	 */
	private String[] features = null;

	private String result = null;

	public ImageSearchController() {
		// The register is filled by KMIImageSearch, so this must run before getFeatures() is read.
		if (!LFIndexRegister.instanceCreated()) {
			// the KMIImageSearch instance must exist before
			// LFIndexRegister is used
			new KMIImageSearch();
		}
		this.setFeatures(LFIndexRegister.getFeatures());
		this.setResult("");
	}

	/**
	 * Do image search from the MPEG-7 query
	 */
	public String getImageSearchResult(String mpqf) {
		try {
			QueryUnmarshaller qu = new QueryUnmarshaller();
			QueryBean qb = qu.init(mpqf, getFeatures());
			// The query type is chosen by substring of the MPQF ID; "inline-subset" is checked
			// first, so an ID containing more than one marker is treated as a subset query.
			if (qb.getMpqfID().contains("inline-subset"))
				getResultFromInlineSubset(qb);
			else if (qb.getMpqfID().contains("image-search-feature"))
				getResultByFeatures(qb);
			else if (qb.getMpqfID().contains("image-search-mediaid"))
				getResultByID(qb);
			else
				throw new RuntimeException("Unknown MPQFID");
			// On any failure null is returned, even though an error document may already be stored
			// in result.
			return getResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Get the result with option for inline subset of media IDs
	 * 
	 * @param qb
	 *            the queryBean from the input MPQF query
	 */
	public void getResultFromInlineSubset(QueryBean qb) throws Exception {
		TreeMap<Float, String> resultIDs = null;
		MSQResultSetMarshaller rsm = null;
		ImageSearch im = null;
		try {
			im = new ImageSearch();
			long start = System.currentTimeMillis();
			// getResultMap applies the subset held in the bean; the processing is the same as the
			// other two modes.
			resultIDs = im.getResultMap(qb);
			System.out.println("SEARCH TIME ==== " + (System.currentTimeMillis() - start) + "ms");
			start = System.currentTimeMillis();
			rsm = new MSQResultSetMarshaller(resultIDs, qb);
			setResult(rsm.marshalResultSet());
			System.out.println("RESULT  SEETT TIME ==== " + (System.currentTimeMillis() - start) + "ms");
		} catch (Exception e) {
			e.printStackTrace();
			// The error output is stored before rethrowing, so getResult() holds it after a
			// failure.
			rsm = new MSQResultSetMarshaller();
			setResult(rsm.marshalErrorOutput(e.getMessage()));
			throw e;
		} finally {
			resultIDs = null;
			rsm = null;
			im = null;
		}
	}

	/**
	 * Get the result for image search based on low level features only
	 * 
	 * @param qb
	 *            the queryBean from the input MPQF query
	 * @throws Exception
	 */
	public void getResultByFeatures(QueryBean qb) throws Exception {
		TreeMap<Float, String> resultIDs = null;
		MSQResultSetMarshaller rsm = null;
		ImageSearch sm = null;
		try {
			sm = new ImageSearch();
			long start = System.currentTimeMillis();
			resultIDs = sm.getResultMap(qb);
			System.out.println("SEARCH TIME ==== " + (System.currentTimeMillis() - start) + "ms");
			start = System.currentTimeMillis();
			rsm = new MSQResultSetMarshaller(resultIDs, qb);
			setResult(rsm.marshalResultSet());
			System.out.println("RESULT  SEETT TIME ==== " + (System.currentTimeMillis() - start) + "ms");
		} catch (Exception e) {
			rsm = new MSQResultSetMarshaller();
			setResult(rsm.marshalErrorOutput(e.getMessage()));
			throw e;
		} finally {
			resultIDs = null;
			rsm = null;
			sm = null;
		}
	}

	/**
	 * Get the result for image search based on images already indexed
	 * 
	 * @param qb
	 *            the queryBean from the input MPQF query
	 * @throws Exception
	 */
	public void getResultByID(QueryBean qb) throws Exception {
		TreeMap<Float, String> resultIDs = null;
		MSQResultSetMarshaller rsm = null;
		ImageSearch sm = null;
		try {
			sm = new ImageSearch();
			long start = System.currentTimeMillis();
			resultIDs = sm.getResultMap(qb);
			System.out.println("SEARCH TIME ==== " + (System.currentTimeMillis() - start) + "ms");
			start = System.currentTimeMillis();
			rsm = new MSQResultSetMarshaller(resultIDs, qb);
			setResult(rsm.marshalResultSet());
			System.out.println("RESULT  SEETT TIME ==== " + (System.currentTimeMillis() - start) + "ms");
		} catch (Exception e) {
			rsm = new MSQResultSetMarshaller();
			setResult(rsm.marshalErrorOutput(e.getMessage()));
			throw e;
		} finally {
			resultIDs = null;
			rsm = null;
			sm = null;
		}
	}

	/**
	 * @return the features
	 */
	public String[] getFeatures() {
		return features;
	}

	/**
	 * @param features
	 *            the features to set
	 */
	public void setFeatures(String[] features) {
		this.features = features;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

}
