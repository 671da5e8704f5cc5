package eu.dornetix.kmi.imagesearch.index;

import eu.dornetix.kmi.imagesearch.KMIImageSearch;

import java.io.File;

/**
 * The ContentTargetController class
 * 
 * @see eu.dornetix.kmi.imagesearch.index.DBHandlerController
 * @see eu.dornetix.kmi.imagesearch.index.LFImageDBHandler
 * 
 */
public final class ContentTargetController {

	private String[] features = null;
	private int subset = 0;
	
	/**
	 * Default constructor; makes sure the registry is instantiated.
	 */
	public ContentTargetController() {
		//checks if registry instantiated
		if(!LFIndexRegister.instanceCreated()){
			// Constructing KMIImageSearch is relied on to fill the registry; features and subset
			// are read from it immediately after.
			new KMIImageSearch();
		}
		features = LFIndexRegister.getFeatures();
		subset = LFIndexRegister.getIndexSubset();
	}

	/**
	 * Process the new content received from KMi repository and update the low features index structure that is kept in the registry
	 * 
	 * @param	mpeg7
	 * 			the MPEG-7 instance as a String
	 * @return <code>boolean</code> status of the operation
	 */
	public boolean processNewContent(String mpeg7){
		LFIndex lfiregister = null;
		LFIndexManager index = null;
		boolean status = false;

		try {
			ImageXMLBeansUnmarshaller m7unmarshaller = new ImageXMLBeansUnmarshaller();
			LFImageBean[] lfibs = m7unmarshaller.init(mpeg7, features);
			for(int i = 0; i < lfibs.length; i++){
				// The register entry is looked up by feature type; the bean's index is updated in
				// place and then put back under the same key.
				lfiregister = LFIndexRegister.getRegister().get(lfibs[i].getLfType());
				index = new LFIndexManager(lfiregister);
				if(index.addToIndex(lfibs[i])){
					LFIndexRegister.getRegister().put(lfibs[i].getLfType(), lfiregister);
					// Status is true if at least one bean was added, even when later beans fail to
					// be added.
					status = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}finally{
			lfiregister = null;
			index = null;
		}
		return status;
	}

	/**
	 * Process the new content received from KMi repository and update the low features index structure that is kept in the registry
	 * 
	 * @param	file
	 * 			the MPEG-7 instance file
	 */
	public void processNewContent(File file){
		LFIndex lfiregister = null;
		LFIndexManager index = null;

		try {
			ImageXMLBeansUnmarshaller m7unmarshaller = new ImageXMLBeansUnmarshaller();
			LFImageBean[] lfibs = m7unmarshaller.init(file, features);
			for(int i = 0; i < lfibs.length; i++){
				lfiregister = LFIndexRegister.getRegister().get(lfibs[i].getLfType());
				index = new LFIndexManager(lfiregister);
				if(index.addToIndex(lfibs[i])){
					LFIndexRegister.getRegister().put(lfibs[i].getLfType(), lfiregister);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			lfiregister = null;
			index = null;
		}
	}

	/**
	 * Remove the specified content from the low features index structure that is kept in the registry and the database.
	 * 
	 * @param	mpeg7
	 * 			the MPEG-7 instance as a String describing the content to remove
	 * @return <code>boolean</code> status of the operation
	 */
	public boolean removeContent(String mpeg7){
		boolean status = false;
		LFIndex lfiregister = null;
		LFIndexManager index = null;

		try {
			ImageXMLBeansUnmarshaller m7unmarshaller = new ImageXMLBeansUnmarshaller();
			LFImageBean[] lfibs = m7unmarshaller.init(mpeg7, features);
			// Removal uses an LFIndexManager built without a register entry; all parsed beans go
			// to it in a single call.
			index = new LFIndexManager();
			status = index.removeFromIndex(lfibs);
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}finally{
			lfiregister = null;
			index = null;
		}
		return status;
	}
	
	/**
	 * Remove all content from the low features index structure.
	 * @return <code>boolean</code> status of the operation
	 */
	public boolean removeAllContent(){
		boolean status = false;
		LFIndexManager index = null;

		try {
			index = new LFIndexManager();
			status = index.removeAllFromIndex();
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}finally{
			index = null;
		}
		return status;
	}
}
