package eu.dornetix.kmi.imagesearch.index;

import eu.dornetix.kmi.imagesearch.ISBean;

/**
 * The DBHandlerController class
 * 
 * @see eu.dornetix.kmi.imagesearch.index.DBHandler
 * @see eu.dornetix.kmi.imagesearch.index.LFImageDBHandler
 * 
 */
public final class DBHandlerController {
	
	/**
	 * Default constructor
	 */
	public DBHandlerController() {
	}

	/**
	 * @return the DBHandler matching the type of the given bean
	 */
	public DBHandler getDBHandler(ISBean bean){
		DBHandler dbhandler = null;
		// Only LFImageBean gets a specialised handler; any other bean, and null, gets a plain
		// DBHandler.
		if(bean instanceof LFImageBean){
			dbhandler = new LFImageDBHandler((LFImageBean)bean);
		} else {
			//setup default DBHandler
			dbhandler = new DBHandler();
		}
		return dbhandler;
	}
}
