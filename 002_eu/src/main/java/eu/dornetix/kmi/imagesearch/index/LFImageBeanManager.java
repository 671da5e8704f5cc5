package eu.dornetix.kmi.imagesearch.index;

import uk.ac.open.kmi.dissimilaritymeasures.GeometricMeasures;

/**
 * The LFImageBeanManager class manages calculations and related tasks wrt LFImageBeans
 * 
 */
public final class LFImageBeanManager implements LFIBManager{

	/**
	 * Default constructor
	 */
	public LFImageBeanManager() {
	}

	/**
	 * Initialize LFImageBean object
	 * 
	 * @param lfType
	 * @param featureValue
	 * @return new LFImageBean
	 */
	public LFImageBean initLFImageBean(String lfType, String featureValue) {
		// The bean gets a type and a vector but no media ID or raw matrix string.
		LFImageBean lfib = new LFImageBean();
		lfib.setLfType(lfType);
		
		try {
			lfib.setLfFloatValue(this.parseFloatMatrix(featureValue));
			lfib.setLfODistance(this.calculateODistance(lfib.getLfFloatValue()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
				
		return lfib;
	}

	/*----------------------*/
	
	/**
	 * Calculates Euclidean distance to the origin of <b>n</b>-dimensional data set.
	 * 
	 * @throws Exception 
	 */
	public float calculateODistance(float[] c) throws Exception {
		return GeometricMeasures.EuclideanToOrigin(c);
	}

	/**
	 * Parse low feature value saved in string to numeric float matrix 
	 * 
	 * @param featureValue
	 * @return float[]
	 * @throws Exception
	 */
	public float[] parseFloatMatrix(String featureValue) throws Exception {
		// "0.5 1.5" gives {0.5f, 1.5f}; a non-number token throws NumberFormatException.
		String[] tmp = featureValue.split("\\s");
		float[] floatVector = new float[tmp.length];
		for (int i = 0; i < tmp.length; i++) {
			floatVector[i] = Float.valueOf(tmp[i]);
		}
		return floatVector;
	}

	/*----------------------*/

}
