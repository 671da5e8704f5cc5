package eu.dornetix.kmi.imagesearch.index;

import java.util.HashMap;

import mpegMpeg7Schema2001.MediaLocatorType;
import mpegMpeg7Schema2001.SemanticStateType;

/**
 * The ImageLowFeatures interface is responsible for unmarshalling of incoming media XML-based instance
 * 
 */
public interface ImageLowFeatures {
	
	/**
	 * @param	mpeg7
	 * 			String with incoming MPEG-7 instance
	 * @param	features
	 * 			String array with low features type to retrieve
	 * @return 	ImageLowFeatureBeans array
	 * @throws Exception
	 */
	LFImageBean[] init(String mpeg7, String[] features) throws Exception;
	
	MediaLocatorType getMediaLocatorType();
	
	/**
	 * Valid only after init has run.
	 */
	String getMediaURI();
	
	SemanticStateType.AttributeValuePair[] getAttributeValuePair();
	
	/**
	 * Maps each matched feature type name to its raw whitespace-separated matrix string.
	 */
	HashMap<String, String> getFeatureFloatMatrixValue();

}
