/*
 * Exercises the image engine end to end against a PostgreSQL schema: each test first recreates the
 * lfimage_test schema and reruns engine start-up, then indexes MPEG-7 documents through the index
 * proxy and queries through the search proxy or ImageSearchWS directly. Checks compare row counts
 * in the database with the sizes of the in-memory per-feature indexes held by LFIndexRegister, so
 * both stores are verified after adds and removes. Rankings are checked by the positions of
 * MediaResource elements in the MPQF answer.
 */
package eu.dornetix.kmi.imagesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eu.dornetix.kmi.imagesearch.index.LFIndex;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;
import eu.dornetix.kmi.imagesearch.index.ws.ContentTargetWSProxy;
import eu.dornetix.kmi.imagesearch.search.FeatureTriplet;
import eu.dornetix.kmi.imagesearch.search.ws.ImageSearchWS;
import eu.dornetix.kmi.imagesearch.search.ws.ImageSearchWSProxy;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The image engine on PostgreSQL, through its two service classes as Axis2 calls them. */
public class ImageEngineTest {

	/**
	 * The currentSchema parameter points row counts at the same schema that emptyEngine recreates
	 * before each test.
	 */
	static final String DB = ImageDocs.PG_URL + "&currentSchema=lfimage_test";
	private final ContentTargetWSProxy index = new ContentTargetWSProxy();
	private final ImageSearchWSProxy search = new ImageSearchWSProxy();

	@Before
	public void emptyEngine() throws Exception {
		ImageDocs.recreatePostgres("lfimage_test");
		// Constructing KMIImageSearch runs start-up, which the start-up test shows reloads the
		// register's indexes from the database; run right after recreating the schema, it leaves
		// each feature index empty for the test.
		new KMIImageSearch();
	}

	static LFIndex index(String feature) {
		return LFIndexRegister.getRegister().get(feature);
	}

	private void add(String id, String vector) {
		// The id doubles as the assertion message, so a refused document names the image that
		// failed.
		assertTrue(id, index.addMediaObjectByFeatures(ImageDocs.mpeg7(id, vector)));
	}

	/** Positions of the ids in the answer, which must all be there. */
	static void assertRanked(String answer, String... ids) {
		// Starting at -1 makes a missing id fail too, since indexOf then returns -1; each later id
		// must appear strictly after the previous one, e.g. b at 0 then a at 32 passes, while a
		// before b fails.
		int last = -1;
		for (String id : ids) {
			int at = answer.indexOf("<MediaResource>" + id + "</MediaResource>");
			assertTrue(id + " after the previous one in " + answer, at > last);
			last = at;
		}
	}

	@Test
	public void addIndexesEveryFeatureInDatabaseAndMemory() throws Exception {
		add("a.jpg", "1 1");
		// One row per registered feature, so a single vector yields three rows for a.jpg.
		assertEquals(3, ImageDocs.count(DB, "a.jpg"));
		for (String feature : LFIndexRegister.getFeatures())
			assertEquals(feature, 1, index(feature).getIndex().size());
		// A document without usable descriptors must be refused and must add no rows; count takes
		// a LIKE pattern, so "%" counts every image.
		assertFalse(index.addMediaObjectByFeatures("<Mpeg7 xmlns=\"urn:mpeg:mpeg7:schema:2001\"><Bogus/></Mpeg7>"));
		assertEquals(3, ImageDocs.count(DB, "%"));
	}

	@Test
	public void removeOneByIdByPrefixAndAll() throws Exception {
		add("a.jpg", "1 1");
		add("col7:1", "1 2");
		add("col7:2", "1 3");
		add("b.jpg", "1 4");
		assertTrue(index.removeMediaObject(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertEquals(0, ImageDocs.count(DB, "a.jpg"));
		assertFalse(index("gabor").getIndex().containsKey("a.jpg"));
		// An id ending in * removes by prefix: both col7 images go, leaving only b.jpg in each
		// index.
		assertTrue(index.removeMediaObject(ImageDocs.mpeg7("col7:*", "1 1")));
		assertEquals(0, ImageDocs.count(DB, "col7:%"));
		assertEquals(1, index("margtamura").getIndex().size());
		// The second removal of a.jpg finds nothing and must report false.
		assertFalse("nothing left to remove", index.removeMediaObject(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertTrue(index.removeAllMediaObject());
		assertEquals(0, ImageDocs.count(DB, "%"));
		assertEquals(0, index("gabor").getIndex().size());
	}

	@Test
	public void searchByFeaturesRanksClosestFirst() throws Exception {
		add("a.jpg", "1 1");
		add("b.jpg", "1 1.2");
		add("c.jpg", "1 2");
		add("c2.jpg", "1 2");
		// The query vector equals b.jpg's, so b ranks first and a.jpg (0.2 away) next; c and c2
		// share a vector, so only their presence is checked, not their order.
		String answer = search.searchByFeatures(ImageDocs.featureQuery("image-search-feature", "1 1.2"));
		assertTrue(answer, answer.contains("mpqfID=\"image-search-feature\""));
		assertRanked(answer, "b.jpg", "a.jpg");
		assertTrue("images with the same score", answer.contains(">c.jpg<") && answer.contains(">c2.jpg<"));
	}

	@Test
	public void searchByIdAnswersNeighboursAndNothingForAnUnknownImage() throws Exception {
		add("a.jpg", "1 1");
		add("b.jpg", "1 1.2");
		add("c.jpg", "1 2");
		// Searching by c.jpg ranks c itself first (distance 0), then b (0.8), then a (1).
		String answer = search.searchById(ImageDocs.query("image-search-mediaid", "", new String[] { ImageDocs.byMedia("c.jpg") }));
		assertRanked(answer, "c.jpg", "b.jpg", "a.jpg");
		assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), new ImageSearchWS().searchByID("c.jpg"));
		FeatureTriplet[] ft = new FeatureTriplet[3];
		for (int i = 0; i < 3; i++) {
			ft[i] = new FeatureTriplet();
			ft[i].setFeature(LFIndexRegister.getFeatures()[i]);
			// The vector "1 1" under each feature makes a.jpg the exact match, so the order
			// becomes a, b, c; the single-feature call that follows must give the same order.
			ft[i].setFVectorFromString("1 1");
		}
		assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), new ImageSearchWS().searchBySignature(ft));
		assertEquals("one feature", Arrays.asList("a.jpg", "b.jpg", "c.jpg"), new ImageSearchWS().searchBySignature(new FeatureTriplet[] { ft[0] }));
		// An id that is not indexed answers null rather than an empty result.
		assertNull(search.searchById(ImageDocs.query("image-search-mediaid", "", new String[] { ImageDocs.byMedia("x.jpg") })));
	}

	@Test
	public void inlineSubsetSearchesWithinTheSubsetOnly() throws Exception {
		add("a.jpg", "1 1");
		add("col7:1", "1 1.2");
		add("col7:2", "1 2");
		add("d.jpg", "1 1.1");
		// The subset holds the col7 prefix and d.jpg only, so a.jpg, the query image itself, must
		// be absent; d (0.1 from a) ranks before col7:1 (0.2) and col7:2 (1).
		String answer = search.searchById(ImageDocs.query("kmi-image-search-inline-subset",
				ImageDocs.subset("col7:*", "d.jpg"), new String[] { ImageDocs.byMedia("a.jpg") }));
		assertRanked(answer, "d.jpg", "col7:1", "col7:2");
		assertFalse(answer, answer.contains("a.jpg"));
	}

	@Test
	public void startUpLoadsTheIndexesAndComputesTheirConstants() throws Exception {
		for (int i = 1; i <= 10; i++)
			add("img" + i + ".jpg", "1 " + i);
		// A second start-up over ten stored images must reload all ten into every feature index.
		new KMIImageSearch();
		for (String feature : LFIndexRegister.getFeatures())
			assertEquals(feature, 10, index(feature).getIndex().size());
		// Polls up to 100 times at 100 ms, about ten seconds, while the gabor average still reads
		// 1, allowing the constants to arrive after start-up returns; both must then differ from
		// 1.
		for (int wait = 0; wait < 100 && index("gabor").getIndexAvg() == 1f; wait++)
			Thread.sleep(100);
		assertNotEquals(1f, index("gabor").getIndexAvg(), 0f);
		assertNotEquals(1f, index("gabor").getIndexStDev(), 0f);
	}

	@Test
	public void queriesBreakingTheRulesAnswerNothing() throws Exception {
		add("a.jpg", "1 1");
		// Two feature descriptions in one query, a preference value other than 1 and an unknown
		// service name each break the query rules, and each must answer null.
		String twoFeatures = ImageDocs.query("image-search-feature", "", new String[] {
				ImageDocs.byDescription(ImageDocs.HREFS[0], "1 1"), ImageDocs.byDescription(ImageDocs.HREFS[1], "1 1") });
		assertNull(search.searchByFeatures(twoFeatures));
		assertNull(search.searchByFeatures(ImageDocs.featureQuery("image-search-feature", "1 1").replace("preferenceValue=\"1\"",
				"preferenceValue=\"2\"")));
		assertNull(search.searchByFeatures(ImageDocs.featureQuery("unknown-service", "1 1")));
	}
}
