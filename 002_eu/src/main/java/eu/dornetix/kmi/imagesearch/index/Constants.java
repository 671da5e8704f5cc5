/*
 * Holds the JDBC driver class names, connection URLs and credentials for the databases the index
 * code can reach. In the code shown, only the Derby entries are read, by DBHandler.getConnection.
 */
package eu.dornetix.kmi.imagesearch.index;

/**
 * The Constants class
 * 
 */
public final class Constants {

	/** Database access parameters */
	public final static String ORACLEDRIVER = "oracle.jdbc.driver.OracleDriver";
	public final static String LDAPDRIVER = "com.octetstring.jdbcLdap.sql.JdbcLdapDriver";
	public final static String MYSQLDRIVER = "com.mysql.jdbc.Driver";
	public final static String DERBYDRIVER = "org.apache.derby.jdbc.EmbeddedDriver";
	public final static String IMAGESDBURL = "jdbc:oracle:thin:@imagesdb.example:1521:EQCAS";
	public final static String IMAGESDBUID = "images_user";
	public final static String IMAGESDBPWD = "<IMAGESDB_PASSWORD>";
	public final static String MYSQLURL = "jdbc:mysql://webdb.example/infosharedb";
	public final static String MYSQLUID = "share_user";
	public final static String MYSQLPWD = "<MYSQL_PASSWORD>";
	/**
	 * The URL carries its own user and password, and DBConnector.openConnection passes only this
	 * URL to DriverManager.
	 */
	public final static String DERBYURL = "jdbc:derby:dornetixDB;user=dornetix_user;password=<DERBY_PASSWORD>;";
	public final static String DERBYUID = "dornetix_user";
	public final static String DERBYPWD = "<DERBY_PASSWORD>";

}
