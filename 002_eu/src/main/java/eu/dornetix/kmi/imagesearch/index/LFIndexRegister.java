package eu.dornetix.kmi.imagesearch.index;

import java.util.HashMap;

/*
 * This singleton class handles the register of all existing LFIndexes i.e. there
 * is an LFIndex for each of the different features which needs to be indexed. 
 * The LFIndex is accessed trhough the feature the index is dedicated to.
 * 
 * Note*: There are the following configuration parameters that need to be set before the 
 * LFIndexRegister is initiated:
 * 
 *  - String[] features - all the features which are currenlty indexed by the given 
 *  application, e.g. CEDD, CNSD, CSD.
 *  - int indexSubsetSize - the size of the index subset, to be used for normalisation. Its
 *  size must be big enough to make statistical inference 
 *  - String dbms - the DBMS type with the feature indexes e.g. mysql
 *  - String dbuser - the DB username
 *  - String dbpwd - the DB user password
 *  - int numberOfIndexes - the number of features which are indexed for the given application
 * 
 */
public final class LFIndexRegister {

	/*
	 * Registry where to store all the indexes, where the key is the feature the 
	 * index is dedicated to.
	 */
	private static HashMap<String, LFIndex> register = null;
	
	/*
	 * A singleton instantiation of the current class
	 */
	private static LFIndexRegister lfIndexRegister = null;
	
	/*
	 * All the features which are currently indexed
	 */
	private static String[] features = null;
	
	/*
	 * The size of the index subset used for normalization
	 */
	private static int indexSubset = 0;
	
	/*
	 * database connection information
	 */
	
	private static String dbms = null;
	private static String dbdriver = null;
	private static String dburl = null;
	private static String dbuser = null;
	private static String dbpwd = null;
	private static int numberOfIndexes = 0;
	
	public static String getDbms() {
		return dbms;
	}

	public static void setDbms(String aDbms) {
		dbms = aDbms;
	}

	public static String getDbdriver() {
		return dbdriver;
	}

	public static void setDbdriver(String aDbdriver) {
		dbdriver = aDbdriver;
	}

	public static String getDburl() {
		return dburl;
	}

	public static void setDburl(String aDburl) {
		dburl = aDburl;
	}

	public static String getDbuser() {
		return dbuser;
	}

	public static void setDbuser(String aDbuser) {
		dbuser = aDbuser;
	}

	public static String getDbpwd() {
		return dbpwd;
	}

	public static void setDbpwd(String aDbpwd) {
		dbpwd = aDbpwd;
	}
	
	public static int getIndexSubset() {
		return indexSubset;
	}

	public static void setIndexSubset(int aIndexSubset) {
		indexSubset = aIndexSubset;
	}

	public static int getNumberOfIndexes() {
		return numberOfIndexes;
	}

	public static void setNumberOfIndexes(int aNumberOfIndexes) {
		numberOfIndexes = aNumberOfIndexes;
	}

	/*
	 * constructor
	 */
	private LFIndexRegister() {
		// Constructor disable
	}
	
	/**
	 * Creating the instance also replaces the register with an empty map and resets indexSubset to
	 * 100, so features must be registered after the first call.
	 */
	public static synchronized LFIndexRegister getInstance(){
		if(lfIndexRegister == null) {
			
			lfIndexRegister = new LFIndexRegister();
			register = new HashMap<String, LFIndex>();
			indexSubset = 100;
		}
		return lfIndexRegister;
	}
		
	/*
	 * getters and setters
	 */
	public static HashMap<String, LFIndex> getRegister() {
		// Stays null until getInstance or setRegister has run; callers that index into it fail
		// before then.
		return register;
	}
	public static void setRegister(HashMap<String, LFIndex> r) {
		register = r;
	}
	/**
	 * Also null until setFeatures is called; LFIndexManager's removal loops read its length
	 * directly.
	 */
	public static String[] getFeatures() {
		return features;
	}
	public static void setFeatures(String[] f) {
		features = f;
	}
	
	/**
	 * Not synchronized, so a thread may see false while getInstance is running elsewhere.
	 */
	public static boolean instanceCreated() {
		if(lfIndexRegister == null) return false;
		else return true;
	}

}
