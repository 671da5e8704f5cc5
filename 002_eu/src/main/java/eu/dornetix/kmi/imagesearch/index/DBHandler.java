package eu.dornetix.kmi.imagesearch.index;

import java.sql.Connection;

/**
 * The DBHandler class.
 * 
 */
public class DBHandler {

	/**
	 * Opens a connection to the embedded Derby database.
	 * 
	 * @return the open connection
	 * @throws Exception
	 */
	protected Connection getConnection() throws Exception{
		//driver
		String driver = Constants.DERBYDRIVER;
		//connection
		String connectionString = Constants.DERBYURL;
		//uid
		String userName = Constants.DERBYUID;
		//pwd
		String password = Constants.DERBYPWD;

		//instantiating specific DBConnector
		DBConnector sqlconnector = new DBConnector();
		Connection con = null;
		try {
			con = sqlconnector.openConnection(driver, connectionString, userName, password);
			return con;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
