/*
 * Keeps one lazily created, process-wide instance that does the same setup as KMIImageSearch: it
 * reads the LFindex properties, fills LFIndexRegister and starts an LFImageIndexController.
 * getInstance creates and initialises the instance once under the class lock, and later calls
 * return it without repeating the setup. If setup fails, the static reference is cleared and a
 * RuntimeException propagates, so the next getInstance starts over.
 */
package eu.dornetix.kmi.imagesearch;

import eu.dornetix.kmi.imagesearch.index.LFImageIndexController;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;
import eu.dornetix.kmi.imagesearch.index.PropertiesReader;

import java.util.Properties;

public final class _KMIImageSearch {
	private String[] features = null;
	private int subset = 0;
	private String dbms = null;
	
	private String dbdriver = null;
	private String dburl = null;
	private String dbuser = null;
	private String dbpwd = null;
	private int noOfindexes = 0;
	
	/**
	 * Assigned in getInstance before init runs, and set back to null by init on failure.
	 */
	private static _KMIImageSearch imagesearch = null;

	
	/**
	 * Private, so getInstance is the only way to get an instance; the constructor only prints and
	 * does no setup.
	 */
	private _KMIImageSearch() {
		System.out.println(" _KMIImageSearch 222 +++++++++++++++++++++++");
		
	}

	public static synchronized _KMIImageSearch getInstance(){
		if (imagesearch == null){
			imagesearch = new _KMIImageSearch();
			// init runs inside the synchronized block before the instance is returned; if it fails
			// the exception is thrown and no instance is kept, so the next call retries.
			imagesearch.init();
			// Both lines print only on the creating call, and only after init has returned
			// normally.
			System.out.println(" _KMIImageSearch GETINSTANCE NULLLL");
			System.out.println(" _KMIImageSearch GETINSTANCE NOT nul");
		}	
		
		return imagesearch;
		
	}
	
	
	private void init() {
		try {

			setIndexParams("LFIndex");
			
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
			imagesearch = null;
			throw new RuntimeException(e);
		}
	}
	
	
	
	/* Reads the LFindex properties; the given name is not used. 
	 * */
	public void setIndexParams(String name) throws Exception {
		// setIndexParams is public, so calling it after getInstance reloads these fields without
		// refreshing LFIndexRegister; only init pushes the values there.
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
	
	
	/**
	 * Reads the field without taking the class lock. It turns true as soon as getInstance assigns
	 * the field, which happens before init finishes, and false again if init fails.
	 */
	public static boolean instanceCreated(){
		return imagesearch != null;
	}
	
	
	public String getDbdriver() {
		return dbdriver;
	}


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
