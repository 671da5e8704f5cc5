package eu.dornetix.kmi.imagesearch.search.ws;

import java.util.List;

/**
 * Interface that defines operations of Image Based Search Web Service.
 *
 */
public
interface LFImageSearchWS {


	/**
	 * Image search by LocalFeature
	 *
	 * @return search result
	 */

        public String searchByFeatures(String qString);

	/**
	 * Image Search by image ID, stored in the indexer database
	 *
	 * @param imageID - ID of image
	 * @return Set of identifiers of visually similar
	 */
	public List<String> searchByID(String imageID) throws Exception;
}
