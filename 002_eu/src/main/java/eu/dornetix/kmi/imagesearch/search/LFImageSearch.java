package eu.dornetix.kmi.imagesearch.search;

import java.util.List;

/**
 * Interface class for image search functionalities over Lire index. Matches
 * queries for image search.
 * 
 */
public interface LFImageSearch {
	
	/**
	 * Return MediaIDs for a given the query bean. The method is using handling
	 * queries for "Query by Example", "Query by ID" and "Query by Subset" mode.
	 * 
	 * @param b the query for search
	 * @return MediaIDs for the query
	 */
	public List<String> getResultIDs(QueryBean b) throws Exception;
}
