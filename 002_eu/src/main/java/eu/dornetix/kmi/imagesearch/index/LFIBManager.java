package eu.dornetix.kmi.imagesearch.index;

/**
 * The LFIBManager interface
 * 
 * @see ImageXMLBeansUnmarshaller
 * @see LFIndexManager
 * @see LFImageBeanManager
 * @see LFImageDBHandler
 * 
 */
public interface LFIBManager {

	/**
	 * Distance of the vector to the origin.
	 */
	public float calculateODistance(float[] numArra) throws Exception;
	
	/**
	 * Parses a whitespace-separated string into a float vector.
	 */
	public float[] parseFloatMatrix(String floatMatrix) throws Exception;
	
	public LFImageBean initLFImageBean(String type, String featureValue);

}
