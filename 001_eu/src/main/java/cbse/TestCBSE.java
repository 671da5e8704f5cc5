package cbse;

import eu.dornetix.kmi.cbse.lookup.ContentBasedSearch;

import java.io.File;

public class TestCBSE {

	/**
	 * Runs one content-based search on a fixed query file; the loop bound sets how many repeated
	 * runs happen.
	 */
	public static void main(String[] args) {
		File file = new File("/data/home2/user01/mpqf/latest/CBSE_QUERY_ALL.xml");
		ContentBasedSearch cbs = new ContentBasedSearch();
		
		for(int i=0; i < 1; i++) {
			cbs.contentBasedSearch(file);
		}
	}

}
