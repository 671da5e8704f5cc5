package eu.dornetix.kmi.imagesearch.index;

import eu.dornetix.kmi.imagesearch.db.DBHandler;
import eu.dornetix.kmi.imagesearch.db.DBHandlerController;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps one LFIndex and syncs it with the database; adds and the bulk clear touch the database
 * first and the in-memory index only when rows were affected.
 */
public final class LFIndexManager implements LFIManager {

	/*
	 * an instance of the in-memory index
	 */
	private LFIndex lfi = null;

	public LFIndexManager(){}
	
	public LFIndexManager(LFIndex lfi){
		this.lfi = lfi;
	}
	
	public LFIndexManager(LFIndex lfi, int subsetSize){
		this.lfi = lfi;
		// Throws NullPointerException if lfi is null, as setSubsetSize is called on it directly.
		this.lfi.setSubsetSize(subsetSize);
	}
	
	/*
	 * initialise the index for the specified type
	 */
	public void initIndex() throws Exception {
		// The argument is ignored by populateIndex, which reads getLfi(), so this fills the held
		// index.
		populateIndex(lfi);
	}

	/*
	 * initialise the index for the specified index type for a subset of images
	 * 
	 * @param - the list of imageIds that make up the subset
	 * 
	 */
	public void initSubsetIndex(List<String> subset) throws Exception {
		populateSubsetIndex(subset);
	}

	/*
	 * initialise the index for the given index type.
	 * 
	 */
	public void initIndex(LFIndex newIndex, int subsetSize) throws Exception {
		// Replaces the held index before populating, because populateIndex always reads the field
		// and never its parameter.
		lfi = newIndex;
		lfi.setSubsetSize(subsetSize);
		populateIndex(lfi);
	}
	
	/*
	 * add imageLF to the database and to the in-memory index.
	 * 
	 * @params - the LFImageBean
	 * @return - true if inserted to the index, otherwise false
	 */	
	public boolean addToIndex(LFImageBean image) throws Exception {
		
		boolean inserted = false;
		DBHandlerController dbc = new DBHandlerController();
		DBHandler db = dbc.getDBHandler();
		try {
			// The in-memory put happens only if the insert reports affected rows, so a zero-row
			// insert leaves the index unchanged and returns false.
			int rv = db.insertLFImage(image);
			if (rv > 0) {
				this.getLfi().getIndex().put(image.getMediaID(), image);
				inserted = true;
			}			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return inserted;
	}

	/*
	 * remove imageLF from the index.
	 * 
	 * @params - the LFImageBean[] array
	 * @return - true if removed from the index, otherwise false
	 */
	public boolean removeFromIndex(LFImageBean[] beans) throws Exception {
		boolean result = false;
		DBHandlerController dbc = new DBHandlerController();
		DBHandler db = dbc.getDBHandler();
		try {
			// Only beans[0] is used; an empty array throws ArrayIndexOutOfBoundsException and
			// later elements are ignored.
			int rv = db.deleteImageLowFeatures(beans[0]);
			if (rv > 0) {
				// Removes the media ID from every registered feature's index, not just the held
				// one, since the delete works per image.
				String id = beans[0].getMediaID();
				for (int i = 0; i < LFIndexRegister.getFeatures().length; i++) {
					java.util.TreeMap index = LFIndexRegister.getRegister().get(
							LFIndexRegister.getFeatures()[i]).getIndex()
							.getIndex();
					// an id ending in ":*" was deleted by prefix, so drop every id with that prefix
					if (id.endsWith(":*"))
						index.subMap(id.substring(0, id.length() - 1), id.substring(0, id.length() - 1) + '\uffff').clear();
					else
						index.remove(id);
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}
	
    public boolean removeAllFromIndex() throws Exception {
    	boolean result = false;
		
		DBHandlerController dbc = new DBHandlerController();
		DBHandler db = dbc.getDBHandler();
		
		try {
			
			// If nothing was deleted the registered indexes are left as they were and false is
			// returned.
			int deleted = db.deleteAllImageLowFeatures();
			if (deleted > 0) {
				
				String[] features = LFIndexRegister.getFeatures();
				for (int i = 0; i < features.length; i++) {
					LFIndex tmpIndex = LFIndexRegister.getRegister().get(features[i]); 
					tmpIndex.setIndex(new LFIndexBean());
					// Avg and stdev of 1 mark the index as unnormalised, which makes
					// LFIndexConstantsHandler recompute them on its next pass.
					tmpIndex.setIndexAvg(1);
					tmpIndex.setIndexStDev(1);
					LFIndexRegister.getRegister().put(features[i], tmpIndex);
				}
				result = true;
			}		
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return result;
	}

	
	/*
	 * Retrieves from the database all the images indexed by the given index type
	 * and adds them to the in-memory index
	 * 
	 * @params - the in-memory index which will be created
	 * @return - nothing
	 */
	public void populateIndex(LFIndex lfi) throws Exception {

		// The lfi parameter is unused; the held index decides both the type queried and where
		// beans go.
		String indexType = this.getLfi().getIndexType();
		DBHandlerController dbhc = new DBHandlerController();
		DBHandler dbh = dbhc.getDBHandler();
		
		/*
		 * Retrieve all the images of the respective index from the database
		 */
		Collection all = dbh.selectAllLFImagesByType(indexType);
		LFImageBean bean = null;
		try {
			// A failure mid-iteration is printed and thrown to the caller.
			for (Iterator<LFImageBean> i = all.iterator(); i.hasNext();) {

				bean = i.next();
				this.getLfi().getIndex().put(bean.getMediaID(), bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/*
	 * Retrieves from the database the images with the given ids for the index type
	 * and adds them to the in-memory index
	 * 
	 * @param the list of the image ids
	 * @return nothing
	 */
	public void populateSubsetIndex(List<String> subset) throws Exception {

		String indexType = this.getLfi().getIndexType();
		DBHandlerController dbhc = new DBHandlerController();
		DBHandler dbh = dbhc.getDBHandler();

		/*
		 * Retrieve the subset images of the respective index from the database
		 */
		for (String id : subset) {

			// Each id is put with whatever the lookup returns, so an id with no row may be stored
			// against a null value.
			this.getLfi().getIndex()
					.put(id, dbh._selectLFImageByImageID_Type(id, indexType));
		}
	}
	
	/*
	 * retrieve a LFImageBean from the database.
	 * 
	 * @param the media ID
	 * @return the LFImageBean
	 */
	public LFImageBean getFromIndex(String mediaID) throws Exception {
		DBHandlerController dbhc = new DBHandlerController();
		DBHandler dbh = dbhc.getDBHandler();
		// Reads the database directly rather than the in-memory index, so a bean present only in
		// memory is not found.
		return dbh._selectLFImageByImageID_Type(mediaID, lfi.getIndexType());
	}
	
	/*
	 * retrieve an array of LFImageBeans from the database.
	 * 
	 * @param the media ID
	 * @return an array of LFImageBeans
	 */
	public LFImageBean[] _getFromIndex(String mediaID) throws Exception {
		DBHandlerController dbhc = new DBHandlerController();
		DBHandler dbh = dbhc.getDBHandler();
		// Returns rows for every index type of this media ID, unlike getFromIndex which filters by
		// the held type.
		return dbh._selectLFImageByImageID(mediaID);
	}

	/*
	 * getters and setters
	 */

	public LFIndex getLfi() {
		return lfi;
	}

	public void setLfi(LFIndex lfi) {
		this.lfi = lfi;
	}

}
