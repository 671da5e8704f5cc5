package eu.dornetix.kmi.imagesearch.index;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * DataBase Connector class
 * 
 * @see	java.sql.Connection
 */
public final class DBConnector {
	
	/**
	 * @param driverName
	 * @param connectionString
	 * @param username
	 * @param password
	 * @return connection
	 * @throws Exception
	 * @see java.sql.DriverManager
	 * @see java.sql.Connection
	 * @see java.lang.Class
	 */
	public Connection openConnection(String driverName, String connectionString, String username, String password) throws Exception{

			// Loading the class registers the JDBC driver with DriverManager before the connection
			// is opened.
			java.lang.Class.forName(driverName); 
			// Only the connection string reaches DriverManager; username and password are not
			// passed, so credentials must be inside the URL.
			return DriverManager.getConnection(connectionString);
		}

}
