/*
 * Loads index and database settings from the LFindex properties, pushes them into the static
 * LFIndexRegister, then starts an LFImageIndexController. The constructor runs this whole
 * sequence, so a new instance means the register has been filled and the controller initialised.
 * The fields keep the loaded values, and the getters and setters only read and write those fields.
 */
package eu.dornetix.kmi.imagesearch;

import eu.dornetix.kmi.imagesearch.index.LFImageIndexController;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;
import eu.dornetix.kmi.imagesearch.index.PropertiesReader;

import java.util.Properties;

public final class KMIImageSearch {
	/**
	 * Comma-separated names from lf.features; for example "a,b" gives two entries.
	 */
	private String[] features = null;
	private int subset = 0;
	private String dbms = null;
	
	private String dbdriver = null;
	private String dburl = null;
	private String dbuser = null;
	private String dbpwd = null;
	private int noOfindexes = 0;

	public KMIImageSearch() {
		init();
	}

	
	/**
	 * Order matters: properties are read first so the register receives loaded values; the
	 * controller is initialised last, after the register is filled. Any exception is printed and
	 * thrown, so the construction fails.
	 */
	public void init() {
		try {

			setIndexParams("LFIndex");
			
			// Called only for its side effect: the returned instance is discarded, and the
			// register is then filled through static setters.
			LFIndexRegister.getInstance();
			
			LFIndexRegister.setIndexSubset(subset);
			
			LFIndexRegister.setFeatures(features);
			LFIndexRegister.setDbms(dbms);
			LFIndexRegister.setDbdriver(dbdriver);
			LFIndexRegister.setDburl(dburl);
			LFIndexRegister.setDbuser(dbuser);
			LFIndexRegister.setDbpwd(dbpwd);
			LFIndexRegister.setNumberOfIndexes(noOfindexes);
			
			LFImageIndexController c = new LFImageIndexController();
			c.init();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/* Reads the LFindex properties; the given name is not used. 
	 * */
	public void setIndexParams(String name) throws Exception {
		// Uses the same properties name on every call. A missing lf.number or lf.indexSubset makes
		// new Integer throw NumberFormatException, and a missing lf.features makes split throw
		// NullPointerException; init wraps either one in RuntimeException.
		Properties prop = new PropertiesReader().loadParams("LFindex");
				
		noOfindexes = new Integer(prop.getProperty("lf.number"));
		features = prop.getProperty("lf.features").split(",");
		subset = new Integer(prop.getProperty("lf.indexSubset"));
		dbms = prop.getProperty("lf.database");
		
		dbdriver = prop.getProperty("lf.dbdriver");
		dburl = prop.getProperty("lf.dburl");
		dbuser = prop.getProperty("lf.dbuser");
		dbpwd = prop.getProperty("lf.dbpwd");

	}
	
	
	public String getDbdriver() {
		return dbdriver;
	}


	/**
	 * Like the other setters here, this changes only the field and not LFIndexRegister. Calling
	 * init again reloads the properties and overwrites it.
	 */
	public void setDbdriver(String dbdriver) {
		this.dbdriver = dbdriver;
	}


	public String getDburl() {
		return dburl;
	}


	public void setDburl(String dburl) {
		this.dburl = dburl;
	}


	public String getDbuser() {
		return dbuser;
	}


	public void setDbuser(String dbuser) {
		this.dbuser = dbuser;
	}


	public String getDbpwd() {
		return dbpwd;
	}


	public void setDbpwd(String dbpwd) {
		this.dbpwd = dbpwd;
	}


	public int getNoOfindexes() {
		return noOfindexes;
	}


	public void setNoOfindexes(int noOfindexes) {
		this.noOfindexes = noOfindexes;
	}

}
