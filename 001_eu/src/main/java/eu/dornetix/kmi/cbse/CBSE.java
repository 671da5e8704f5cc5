package eu.dornetix.kmi.cbse;

/**
 * All query and signature methods are stubs that return null.
 */
public final class CBSE {
	
	public CBSE() {
	}
	
	/*
	 * Retrieves a single media object from the database.
	 * 
	 * parameter: mediaIdMPQF - MPEG-7 query format description with
	 * Media Object(s) and an Inputs MediaUri element.
	 * result: the mediaID of the signature with the highest score
	 */
	public String queryByID(String mediaIdMPQF) {
		/* TODO */
		return null;
	}
	
	/*
	 * Retrieves a single media object from the database, given a subset of the database.
	 * 
	 * parameter: mediaIdMPQF - MPEG-7 query format description with
	 * Media Object(s) and an Inputs MediaUri element.
	 * result: the mediaID of the signature with the highest score
	 */
	public String queryByIDFromSubset(String mediaIdMPQF) {
		/* TODO */
		return null;
	}

	/*
	 * mediaSignatureMPQF - MPEG-7 query format description with File and an MediaUri element.
	 * result: the mediaID of the signature with the highest score.
	 */
	public String queryBySignature(String mediaSignatureMPQF) {
		/* TODO */
		return null;
	}
	
	/*
	 * mediaSignatureMPQF - MPEG-7 query format description with File and an MediaUri element.
	 * result: the mediaID of the signature with the highest score.
	 */
	public String queryBySignatureFromSubset(String mediaSignatureMPQF) {
		/* TODO */
		return null;
	}
	
	/*
	 * mediaSignatureMPQF - MPEG-7 query format description with File and an MediaUri element.
	 * result: whether the operation completed successfully
	 */
	public String addSignature(String mediaSignatureMPQF) {
		/* TODO */
		return null;
	}
	
	/*
	 * mediaSignatureMPQF - MPEG-7 query format description with File and an MediaUri element.
	 * result: whether the operation completed successfully
	 */
	public String removeSignature(String mediaSignatureMPQF) {
		/* TODO*/
		return null;
	}
}
