package eu.dornetix.kmi.imagesearch.index;

/**
 * The LFIManager interface
 * 
 * @see ImageXMLBeansUnmarshaller
 * @see LFIndexManager
 * @see LFImageBeanManager
 * @see LFImageDBHandler
 * 
 */
public interface LFIManager {

	/**
	 * @param	index
	 * 			the LFIndex instance that will be used in subsequent LFIndexManager instances
	 * @param	subset
	 * 			the identifier of the subset of process. If 0 then complete set is perfomed
	 * @throws Exception
	 */
	void initIndex(LFIndex index, int subset) throws Exception;

	/**
	 * Check for new content and modify the index structure appropriately 
	 * 
	 * @throws Exception
	 */
	void populateIndex(LFIndex index) throws Exception;

	/**
	 * Add information about new content to the low features index structure
	 * 
	 * @param	lfib
	 * 			LFImageBean to add
	 */
	public boolean addToIndex(LFImageBean lfib) throws Exception;
	
	/**
	 * Remove information about the content from the low features index structure and from DB
	 * 
	 * @param lfibs
	 */
	public boolean removeFromIndex(LFImageBean[] lfibs) throws Exception;

}
