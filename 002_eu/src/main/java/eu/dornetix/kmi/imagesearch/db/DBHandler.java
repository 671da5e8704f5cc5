/*
 * Base database handler; DBHandlerController returns it in the form of its PostgreSQL or Derby
 * subclasses. It holds one optional LFImageBean and opens JDBC connections from the settings in
 * LFIndexRegister. Every LFImageDB operation here returns 0, null or nothing, so any database work
 * has to come from a subclass that overrides it.
 */
package eu.dornetix.kmi.imagesearch.db;

import eu.dornetix.kmi.imagesearch.index.DBConnector;
import eu.dornetix.kmi.imagesearch.index.LFImageBean;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;

import java.sql.Connection;
import java.util.Collection;

public class DBHandler implements LFImageDB {
	
	
	/**
	 * Null until it is set by the two-argument constructor or by setlfib; getlfib returns it as
	 * is.
	 */
	private LFImageBean lfib = null;

	/**
	 * Neither constructor stores the type argument.
	 */
	public DBHandler(String type) {
		
	}

	public DBHandler(String type, LFImageBean plfib) {
		lfib = plfib;
		
	}

	/**
	 * Each call makes a new DBConnector and opens a new connection from the four register
	 * settings, so LFIndexRegister must be filled first, as init in KMIImageSearch does. The
	 * caller owns the returned connection and must close it.
	 */
	protected Connection getConnection() throws Exception {
		Connection conn = null;
		DBConnector dbconn = new DBConnector();
		
		conn = 	dbconn.openConnection(LFIndexRegister.getDbdriver(), 
								 LFIndexRegister.getDburl(), 
								 LFIndexRegister.getDbuser(),
								 LFIndexRegister.getDbpwd());
		
		return conn;
	}

	/**
	 * The base result is null, not an empty array, so callers of an unoverridden handler must
	 * handle null.
	 */
	public LFImageBean[] _selectLFImageByImageID(String key) {
		return null;
	}

	public int deleteImageLowFeatures() throws Exception {
		return 0;
	}

	public int deleteImageLowFeatures(LFImageBean ilf) throws Exception {
		return 0;
	}

	public int deleteAllImageLowFeatures() throws Exception {
		return 0;
	}

	public LFImageBean getlfib() {
		return lfib;
	}

	public int insertLFImage(LFImageBean ilf) throws Exception {
		return 0;
	}

	public int insertLFImage() throws Exception {
		return 0;
	}

	/**
	 * Returns null rather than an empty collection; the same holds for the other collection
	 * selects here.
	 */
	public Collection<LFImageBean> selectAllLFImages() {
		return null;
	}

	public Collection<LFImageBean> selectAllLFImagesByType(String type) {
		return null;
	}

	public LFImageBean _selectLFImageByImageID_Type(String imageId, String type) {
		return null;
	}

	public void selectLFImage() {

	}

	public LFImageBean selectLFImage(int id) {
		return null;
	}

	public void selectLFImageByImageID(String key) {

	}

	public Collection<String> selectAllLFImageImageIDs() {
		return null;
	}

	public void setlfib(LFImageBean lfib) {
		this.lfib = lfib;

	}

	public int updateLFImage() throws Exception {
		return 0;
	}

	public int updateLFImage(LFImageBean ilf) throws Exception {
		return 0;
	}

	public Collection<LFImageBean> selectAllLFImagesSizeRangeZeroType(
			String type, float f, int size) {
		return null;
	}

	public int updateLFImageTotal0Dist(String imageId, float dist)
			throws Exception {
		return 0;
	}

	public void updateLFImageTotal0DistBatch(Collection<LFImageBean> col)
			throws Exception {

	}

}
