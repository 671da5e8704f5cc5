package cbse;

import eu.dornetix.kmi.cbse.lookup.ContentBasedSearch;

import java.io.File;

public class TestCBSE {

	/**
	 * Runs one content-based search on the query file given as argument (by default a fixed
	 * path); the loop bound sets how many repeated runs happen.
	 */
	public static void main(String[] args) throws Exception {
		// the dispatcher's settings, as ContentBasedSearchWS loads them
		_CBSE.getInstance();
		File file = new File(args.length > 0 ? args[0] : "/data/home2/user01/mpqf/latest/CBSE_QUERY_ALL.xml");
		ContentBasedSearch cbs = new ContentBasedSearch();
		
		for(int i=0; i < 1; i++) {
			cbs.contentBasedSearch(file);
		}
	}

}
