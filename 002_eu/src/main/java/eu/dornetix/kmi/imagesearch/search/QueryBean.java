package eu.dornetix.kmi.imagesearch.search;

import eu.dornetix.kmi.imagesearch.index.LFImageBean;

import java.math.BigInteger;
import java.util.List;

/**
 * QueryBean 
 * Used for the SQOM Search Queries
 * 
 *
 */
public final class QueryBean extends LFImageBean{
	
	
	
	/**
	 * This holds the query's search parameters on top of the image fields from LFImageBean. Every
	 * field here is optional and starts as null or 0.
	 */
	private String condition = null;
	private FeatureTriplet[] ft = null;  //can be more than one triplet
	private BigInteger rsSize = null;
	private String mpqfID = null;
	private List<String> mediaURISubset = null;
	/**
	 * Results whose confidence is not above this value are left out of marshalResultSet. The
	 * default of 0 keeps everything above 0.
	 */
	private float treshold = 0.0f;
	
	public QueryBean()
	{
		
		
	}
	
	public QueryBean(String c, String imId, FeatureTriplet[] f, BigInteger rss)
	{
		// The media id is stored on the LFImageBean base. The other arguments go into this class's
		// own fields, and the arrays and lists are kept by reference.
		setMediaID(imId);
		setCondition(c);
		setFt(f);
		setRsSize(rss);
		
	}

	public QueryBean(String c, String imId, FeatureTriplet[] f, BigInteger rss, String mpqfid)
	{
		setMediaID(imId);
		setCondition(c);
		setFt(f);
		setRsSize(rss);
		setMpqfID(mpqfid);
		
	}

	
	
	/**
	 * This is the fullest constructor. It also sets the mpqf id used in the output documents and
	 * the subset of media URIs to search.
	 */
	public QueryBean(String c, String imId, FeatureTriplet[] f, BigInteger rss, String mpqfid, List<String> list)
	{
		setMediaID(imId);
		setCondition(c);
		setFt(f);
		setRsSize(rss);
		setMpqfID(mpqfid);
		setMediaURISubset(list);
		
	}
	
	
	/**
	 * @return the condition
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * @param condition the condition to set
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * @return the ft
	 */
	public FeatureTriplet[] getFt() {
		return ft;
	}

	/**
	 * @param ft the ft to set
	 */
	public void setFt(FeatureTriplet[] ft) {
		this.ft = ft;
	}

	/**
	 * @return the rsSize
	 */
	public BigInteger getRsSize() {
		return rsSize;
	}

	/**
	 * @param rsSize the rsSize to set
	 */
	public void setRsSize(BigInteger rsSize) {
		this.rsSize = rsSize;
	}

	public String getMpqfID() {
		return mpqfID;
	}

	public void setMpqfID(String mpqfID) {
		this.mpqfID = mpqfID;
	}

	public List<String> getMediaURISubset() {
		return mediaURISubset;
	}

	public void setMediaURISubset(List<String> mediaURISubset) {
		this.mediaURISubset = mediaURISubset;
	}

	public float getTreshold() {
		return treshold;
	}

	public void setTreshold(float treshold) {
		this.treshold = treshold;
	}

	
}
