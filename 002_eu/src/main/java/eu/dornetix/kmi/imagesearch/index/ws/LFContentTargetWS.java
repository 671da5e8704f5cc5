package eu.dornetix.kmi.imagesearch.index.ws;

/**
 * LF Web Service speficication for paticipation in MPEG-7 Visual Search Framework
 * 
 */
public interface LFContentTargetWS {

	/**
	 * Method to add some image objects to Content Index
	 * given in the MPEG-7 EDS Visual Description Scheme format
	 * and store them ID's shall be added to the Content Index
	 * 
	 * @param mpeg7in
	 *            a string representing an instance of a MPEG-7 valid descriptor
	 * 
	 * @return true/false
	 */
	public boolean addImageObjectByFeatures(String mpeg7in);

	/**
	 * Method to remove the Media Object from Content Index the case where any
	 * are missing shall be ignored
	 * 
	 * @param mpeg7
	 *            a string representing an instance of a MPEG-7 valid descriptor
	 * 
	 * @return true/false
	 */
	public boolean removeMediaObject(String mpeg7);

	/**
	 * remove all images from the Index 
	 *  
	 * @return true/false
	 */
	public boolean removeAllMediaObject();
	
}
