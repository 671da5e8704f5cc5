/*
 * Chooses the handler subclass from LFIndexRegister.getDbms(). Only the exact, case-sensitive
 * values "postgres" and "derby" are accepted, and anything else throws.
 */
package eu.dornetix.kmi.imagesearch.db;

import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;

public final class DBHandlerController {

	public DBHandler getDBHandler() throws Exception {
		
		// A null dbms makes this equals call throw NullPointerException.
		if (LFIndexRegister.getDbms().equals("postgres")) {
			return new LFImageDBHandlerPG(LFIndexRegister.getDbms());
		} else if (LFIndexRegister.getDbms().equals("derby")) {
			return new LFImageDBHandlerDerby(LFIndexRegister.getDbms());
		} else
			throw new Exception("Unknown DBMS");
	}
}
