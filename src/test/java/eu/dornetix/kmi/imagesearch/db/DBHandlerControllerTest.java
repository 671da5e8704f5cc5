/*
 * Checks that the DBMS named in LFIndexRegister's settings chooses the database handler: derby
 * settings over an in-memory Derby database give the Derby handler, which inserts, selects by
 * feature type and deletes by id prefix, while an unknown DBMS is refused both when a handler is
 * asked for and at index start-up. The settings are static, so each test restores them afterwards.
 */
package eu.dornetix.kmi.imagesearch.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import eu.dornetix.kmi.imagesearch.ImageDocs;
import eu.dornetix.kmi.imagesearch.index.LFImageBean;
import eu.dornetix.kmi.imagesearch.index.LFImageIndexController;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;

import org.junit.After;
import org.junit.Test;

/** The DBMS switch of the engine's settings, with the lfImage table on Derby. */
public class DBHandlerControllerTest {

	/**
	 * JUnit makes a new instance for every test, so these hold the settings in force before each
	 * test and restoreSettings can put them back for later tests.
	 */
	private final String dbms = LFIndexRegister.getDbms();
	private final String driver = LFIndexRegister.getDbdriver();
	private final String url = LFIndexRegister.getDburl();

	@After
	public void restoreSettings() {
		LFIndexRegister.setDbms(dbms);
		LFIndexRegister.setDbdriver(driver);
		LFIndexRegister.setDburl(url);
	}

	@Test
	public void derbySettingStoresAndRemovesByPrefixOnDerby() throws Exception {
		ImageDocs.createDerby("jdbc:derby:memory:lfimage");
		LFIndexRegister.setDbms("derby");
		LFIndexRegister.setDbdriver("org.apache.derby.jdbc.EmbeddedDriver");
		LFIndexRegister.setDburl("jdbc:derby:memory:lfimage");
		DBHandler db = new DBHandlerController().getDBHandler();
		assertTrue(db instanceof LFImageDBHandlerDerby);
		assertEquals(1, db.insertLFImage(new LFImageBean("col:1", "gabor", "1 2")));
		assertEquals(1, db.insertLFImage(new LFImageBean("col:2", "gabor", "1 3")));
		assertEquals(1, db.insertLFImage(new LFImageBean("b.jpg", "margtamura", "4")));
		assertEquals(2, db.selectAllLFImagesByType("gabor").size());
		// An id ending in * deletes by prefix and returns the rows removed, 2 here, leaving only
		// b.jpg's row.
		assertEquals(2, db.deleteImageLowFeatures(new LFImageBean("col:*")));
		assertEquals(1, db.selectAllLFImages().size());
	}

	@Test
	public void unknownDbmsIsRefused() {
		LFIndexRegister.setDbms("oracle");
		try {
			new DBHandlerController().getDBHandler();
			fail();
		} catch (Exception e) {
			assertEquals("Unknown DBMS", e.getMessage());
		}
		try {
			// Index start-up must fail with the same message, so it cannot proceed without a known
			// database.
			new LFImageIndexController().init();
			fail("start-up without a database");
		} catch (Exception e) {
			assertEquals("Unknown DBMS", e.getMessage());
		}
	}
}
