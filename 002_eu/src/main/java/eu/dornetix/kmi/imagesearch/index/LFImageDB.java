package eu.dornetix.kmi.imagesearch.index;

import java.util.Collection;

/**
 * The LFImageDB interface is responsible for database storage of images low features array
 * 
 */
public interface LFImageDB {

	void selectLFImage();
	
	/**
	 * Looks up a single stored row by its numeric id.
	 */
	public LFImageBean selectLFImage(int id);
	
	public void selectLFImageByImageID(String imageID);
	
	/**
	 * Array-returning variant of selectLFImageByImageID; the void variant returns nothing to the
	 * caller.
	 */
	public LFImageBean[] _selectLFImageByImageID(String imageID);
	
	public Collection selectAllLFImages();
	
	public Collection selectAllLFImagesByType(String type);

	/**
	 * @throws Exception
	 */
	public int insertLFImage() throws Exception;


	/**
	 * @param lfImage
	 */
	public int insertLFImage(LFImageBean lfImage) throws Exception;
	
	public int updateLFImage() throws Exception;
	
	/**
	 * @param lfImage
	 */
	public int updateLFImage(LFImageBean lfImage) throws Exception;
	

	public int deleteImageLowFeatures() throws Exception;
	
	/**
	 * @param lfImage
	 */
	public int deleteImageLowFeatures(LFImageBean lfImage) throws Exception;
	
	/**
	 * The no-argument insert, update and delete methods act on the bean held by getlfib and
	 * setlfib.
	 */
	public LFImageBean getlfib();

	/**
	 * @param lfib
	 */
	public void setlfib(LFImageBean lfib);

}
