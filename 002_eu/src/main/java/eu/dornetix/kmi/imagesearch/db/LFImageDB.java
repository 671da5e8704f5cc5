/*
 * Declares the storage operations on LFImageBean records: insert, update, delete and several
 * selects. Many come in pairs, one taking a bean and one taking none, beside the setlfib and
 * getlfib accessors and updates by image id.
 */
package eu.dornetix.kmi.imagesearch.db;

import eu.dornetix.kmi.imagesearch.index.LFImageBean;

import java.util.Collection;

public interface LFImageDB {
	
	/**
	 * Returns an array, while _selectLFImageByImageID_Type returns a single bean for an id and
	 * type.
	 */
	public LFImageBean[] _selectLFImageByImageID(String key);
	public int deleteImageLowFeatures() throws Exception ;
	public int deleteImageLowFeatures(LFImageBean ilf) throws Exception;
	public int deleteAllImageLowFeatures() throws Exception;
	public LFImageBean getlfib();
	
	public int insertLFImage(LFImageBean ilf) throws Exception;
	public int insertLFImage() throws Exception;
	public Collection<LFImageBean> selectAllLFImages();
	public 	Collection<LFImageBean> selectAllLFImagesByType(String type);
	public LFImageBean _selectLFImageByImageID_Type(String imageId, String type);
	public void selectLFImage();
	public LFImageBean selectLFImage(int id);
	public Collection<String> selectAllLFImageImageIDs();
	public void selectLFImageByImageID(String key);
	public void  setlfib(LFImageBean lfib);
	
	
	public int updateLFImage() throws Exception;
	public int updateLFImage(LFImageBean ilf)throws Exception;
	public Collection<LFImageBean> selectAllLFImagesSizeRangeZeroType(
			String type, float thquery, int size);
	/**
	 * Declared without public, but interface methods are implicitly public, so implementations
	 * must still declare it public.
	 */
	int updateLFImageTotal0Dist(String imageId, float dist) throws Exception;
	public void updateLFImageTotal0DistBatch(Collection<LFImageBean> col)
			throws Exception;

}
