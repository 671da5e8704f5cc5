package eu.dornetix.kmi.imagesearch.index;

import eu.dornetix.kmi.imagesearch.ISBean;

import uk.ac.open.kmi.dissimilaritymeasures.GeometricMeasures;

/**
 * The LFImageBean class contains information about low features associated with particular image.
 * 
 */
public class LFImageBean extends ISBean{
	
	/**
	 * Defaults to 0 until an id is set.
	 */
	private Integer				id = 0;
	private String				mediaID = null; //ImageID equivalent
	private String				lfFloatMatrixValue = null; //feature vector values
	private	float[]				lfFloatValue = null; //parsed feature vector values
	private float 				lfODistance = 0; //distance to origin
	private String				lfType = null; //feature type name 

	/**
	 * Constructor with no arguments
	 */
	public LFImageBean() {
	}

	/**
	 * Constructor with id
	 */
	public LFImageBean(int id) {
		this.id = id;
	}

	/**
	 * Constructor with media URI
	 */
	public LFImageBean(String mediaUri) {
		this.mediaID = mediaUri;
	}

	/**
	 * Constructor with media URI and low features value
	 */
	public LFImageBean(String mediaUri, String lfType, String values) {
		this.mediaID = mediaUri;
		this.lfType = lfType;
		this.setLfFloatMatrixValue(values);

		try {
			this.setLfFloatValue(this.parseFloatMatrix(values));
			// Distance is the Euclidean norm: "3 4" gives {3,4} and a distance of 5.
			this.setLfODistance(this.calculateODistance(this.getLfFloatValue()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Constructor with attribute initialisation
	 */
	public LFImageBean(int id, String mediaUri, String lfType, String values) {
		this.id = id;
		this.mediaID = mediaUri;
		this.lfType = lfType;
		this.setLfFloatMatrixValue(values);

		try {
			this.setLfFloatValue(this.parseFloatMatrix(values));
			this.setLfODistance(this.calculateODistance(this.getLfFloatValue()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Constructor with attribute initialisation
	 */
	public LFImageBean(int id, String mediaUri, String lfType, String values, float dist) {
		this.id = id;
		this.mediaID = mediaUri;
		this.lfType = lfType;
		this.lfODistance = dist;
		this.setLfFloatMatrixValue(values);

		try {
			this.setLfFloatValue(this.parseFloatMatrix(values));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * @return the media ID
	 */
	public String getMediaID() {
		return mediaID;
	}

	/**
	 * @param mediaUri the media ID to set
	 */
	public void setMediaID(String mediaUri) {
		this.mediaID = mediaUri;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * @return the lfFloatMatrixValue
	 */
	public String getLfFloatMatrixValue() {
		return lfFloatMatrixValue;
	}

	/**
	 * @param lfValue the lfValue to set
	 */
	public void setLfFloatMatrixValue(String lfValue) {
		this.lfFloatMatrixValue = lfValue;
	}

	/**
	 * @return the lfFloatValue
	 */
	public float[] getLfFloatValue() {
		return lfFloatValue;
	}

	/**
	 * @param lfFloatValue the lfFloatValue to set
	 */
	public void setLfFloatValue(float[] lfFloatValue) {
		this.lfFloatValue = lfFloatValue;
	}

	/**
	 * @param lfFloatMatrixValue the lfFloatValue to set
	 */
	public void setLfFloatValue(String lfFloatMatrixValue) {
		try {
			this.lfFloatValue = this.parseFloatMatrix(lfFloatMatrixValue);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * @return the lfODistance
	 */
	public float getLfODistance() {
		return lfODistance;
	}
	
	/**
	 * @param lfODistance the distance to origin
	 */
	public void setLfODistance(float lfODistance) {
		this.lfODistance = lfODistance;
	}
	
	/**
	 * @return the lfType
	 */
	public String getLfType() {
		return lfType;
	}
	
	/**
	 * @param lfType the type of low feature 
	 */
	public void setLfType(String lfType) {
		this.lfType = lfType;
	}
	
	/*----------------------*/
	
	/**
	 * Calculates Euclidean distance to the origin <br>
	 * of <b>n</b>-dimensional data set.
	 * @throws Exception 
	 */
	private float calculateODistance(float[] c) throws Exception {
		return GeometricMeasures.EuclideanToOrigin(c);
	}

	/**
	 * Parses a whitespace separated feature value into a float vector.
	 * 
	 * @return the parsed values
	 * @throws Exception
	 */
	private float[] parseFloatMatrix(String featureValue) throws Exception {
		// Splits on single whitespace characters, so doubled spaces give an empty token and
		// Float.valueOf throws, which the constructors and the setter pass on; for example, "1 2"
		// parses to {1.0, 2.0}.
		String[] tmp = featureValue.split("\\s");
		float[] floatVector = new float[tmp.length];
		for (int i = 0; i < tmp.length; i++) {
			floatVector[i] = Float.valueOf(tmp[i]);
		}
		return floatVector;
	}

	/*----------------------*/
}
