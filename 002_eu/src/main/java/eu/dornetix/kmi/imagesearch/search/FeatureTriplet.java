package eu.dornetix.kmi.imagesearch.search;

/**
 * Class representing triplet containing weight, float vector and the name of
 * the feature. A array of two FeatureTriplets are used as a representation of
 * the query for images queries of the type Query by Example.
 * 
 */
public final class FeatureTriplet {

	/**
	 * Weight associated with the feature.
	 */
	private double weight = 1.0;

	/**
	 * The float vector associated with the feature.
	 */
	private float[] fVector = null;

	/**
	 * Name of the feature.
	 */
	private String feature = null;

	/**
	 * Class empty constructor.
	 */
	public FeatureTriplet() {
		// Weight keeps its default of 1.0, and vector and feature stay null until set.
		super();
	}

	/**
	 * Class constructor with two parameters.
	 * 
	 * @param fv
	 *            feature vector
	 * @param f
	 *            feature name
	 */
	public FeatureTriplet(float[] fv, String f) {
		// The array is stored by reference, so later changes by the caller show up in this
		// triplet.
		this.fVector = fv;
		this.feature = f;
	}

	/**
	 * Constructor with three parameters.
	 * 
	 * @param w
	 *            weight
	 * @param fv
	 *            feature vector
	 * @param f
	 *            feature name
	 */
	public FeatureTriplet(double w, float[] fv, String f) {
		this.weight = w;
		this.fVector = fv;
		this.feature = f;
	}

	/**
	 * @return the weight
	 */
	public double getWeight() {
		return weight;
	}

	/**
	 * @param w
	 *            the weight to set
	 */
	public void setWeight(double w) {
		this.weight = w;
	}

	/**
	 * @return the fVector
	 */
	public float[] getFVector() {
		return fVector;
	}

	/**
	 * @param fVector
	 *            the fVector to set
	 */
	public void setFVector(float[] fVector) {
		this.fVector = fVector;
	}

	/**
	 * @return the feature
	 */
	public String getFeature() {
		return feature;
	}

	/**
	 * @param feature
	 *            the feature to set
	 */
	public void setFeature(String feature) {
		this.feature = feature;
	}

	/**
	 * Set the feature vector from space separated lfFloatMatrix parameters value.
	 * 
	 * @param lfFloatMatrixValue
	 *            the lfFloatMatrix parameters value
	 */
	public void setFVectorFromString(String lfFloatMatrixValue) {
		// A parse failure is thrown and the previous vector is kept.
		try {
			this.fVector = this.parseFloatMatrix(lfFloatMatrixValue);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parse a space separated string into float array.
	 * 
	 * @param matrix
	 *            space separated string
	 * @return float array
	 * @throws Exception
	 */
	private float[] parseFloatMatrix(String matrix) throws Exception {
		// Splits on runs of whitespace, leading and trailing ones ignored; "1 2.5 3" gives
		// {1.0, 2.5, 3.0}.
		String[] m = matrix.trim().split("\\s+");
		float[] result = new float[m.length];
		for (int i = 0; i < m.length; i++) {
			result[i] = Float.valueOf(m[i]);
		}
		return result;
	}

}
