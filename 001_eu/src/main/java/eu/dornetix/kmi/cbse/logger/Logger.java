package eu.dornetix.kmi.cbse.logger;

/**
 * Puprose:
 * Handles all action relating to logging of the system.
 * 
 * Usage:
 * Static.
 */
public final class Logger {

	/**
	 * Every method in this class writes through this single log4j logger, so all entries carry
	 * this class's name and not the caller's; the origin argument is the only record of the
	 * caller.
	 */
	private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(Logger.class);

	/**
	 * Logs exception in a given format (adding the query which is currently being executed)
	 * @param e - Exception thrown.
	 * @param query - Query under execution.
	 * @param origin - Classname from where the log was invoked.
	 */
	public static void logCBSEError(Exception e, String query, String origin) {
		try {
			// The exception is passed to log4j as the throwable, so its stack trace is printed
			// after this text; a null query is printed as "null".
			String s = "Origin: " + origin + "\nQuery: " + query + "\nException: ";
			log.error(s, e);
		} catch (Exception ex) {
			// Any failure inside logging is rethrown unchecked, so a call to log an error can
			// itself end the caller with a RuntimeException.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Logs exception in a given format.
	 * @param e - Exception thrown.
	 * @param origin - Classname from where the log was invoked.
	 */
	public static void logCBSEError(Exception e, String origin) {
		try {
			String s = "Origin: " + origin + "\nException: ";
			log.error(s, e);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Logs action.
	 * @param info - Action string
	 */
	public static void logCBSEInfo(String info) {
		try {
			log.info(info);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Logs a warning.
	 * @param info - Warning string
	 */
	public static void logCBSEWarning(String info) {
		try {
			log.warn(info);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
