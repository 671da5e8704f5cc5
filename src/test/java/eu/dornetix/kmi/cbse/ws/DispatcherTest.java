/*
 * Drives the dispatcher end to end through ContentBasedSearchWSProxy. Before each test, the Axis2
 * services and the TestServers.standIns server are started and the dispatcher's settings are
 * pointed at them. The lfimage_test schema is recreated, and the music and plugged engines are
 * emptied. Tests then add content through addSignature and check four things: queries are split
 * per ServiceID and answered together, video answers are fused, content reaches the engine its
 * criteria name and can be removed there, and TestCBSE runs a query file in a separate JVM.
 */
package eu.dornetix.kmi.cbse.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cbse.TestCBSE;
import cbse._CBSE;

import eu.dornetix.kmi.cbse.contentdistributor.MusicContentDistributor;
import eu.dornetix.kmi.cbse.contentdistributor.PluggedEngineContentDistributor;
import eu.dornetix.kmi.cbse.lookup.ContentBasedSearch;
import eu.dornetix.kmi.cbse.lookup.QueryBean;
import eu.dornetix.kmi.cbse.plugin.PEBean;
import eu.dornetix.kmi.cbse.plugin.PluggedSearchEngineWSClient;
import eu.dornetix.kmi.cbse.wsclients.music.UPFMusicSimilaritySearchWSClient;
import eu.dornetix.kmi.imagesearch.ImageDocs;
import eu.dornetix.kmi.imagesearch.KMIImageSearch;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** The dispatcher from its entry point, with the image services and the stand-ins running. */
public class DispatcherTest {

	/**
	 * PG_URL already has a query string, so "&" adds currentSchema as a further parameter and the
	 * count queries read the test schema.
	 */
	static final String DB = ImageDocs.PG_URL + "&currentSchema=lfimage_test";
	private final ContentBasedSearchWSProxy cbse = new ContentBasedSearchWSProxy();

	@Before
	public void engines() throws Exception {
		// The servers are started first, so that the endpoints in _CBSE name them before any
		// distributor or client is created.
		TestServers.services();
		TestServers.standIns();
		ImageDocs.recreatePostgres("lfimage_test");
		new KMIImageSearch();
		// Emptying the music engine and every configured plugged engine keeps content from earlier
		// tests out of the ranks checked here.
		new MusicContentDistributor().removeAll();
		for (PEBean pe : _CBSE.getPluggedEngines().values())
			new PluggedEngineContentDistributor(pe.getWsEndPoint(), pe.getWsNamespace()).removeAll();
	}

	/** Images, music and plugged engine content, handed on by the dispatcher. */
	private void content() {
		// Each document's criteria pick its engine. The mpeg7 documents go to the image index,
		// "upf music" goes to the music engine, "newsreel archive" to archive-a-video and "footage
		// archive" to archive-b-video, as the checks in contentGoesToTheEngineOfItsCriteria show.
		assertTrue(cbse.addSignature(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertTrue(cbse.addSignature(ImageDocs.mpeg7("col7:1", "1 1.2")));
		assertTrue(cbse.addSignature(ImageDocs.mpeg7("b.jpg", "1 2")));
		assertTrue(cbse.addSignature(ImageDocs.signatureDoc("song1", new byte[] { 1, 2, 3 }, "upf music")));
		assertTrue(cbse.addSignature(ImageDocs.signatureDoc("song2", new byte[] { 1, 2, 9 }, "upf music")));
		assertTrue(cbse.addSignature(ImageDocs.signatureDoc("reel1:f1", new byte[] { 1 }, "newsreel archive")));
		assertTrue(cbse.addSignature(ImageDocs.signatureDoc("reel2:f1", new byte[] { 1 }, "newsreel archive")));
		assertTrue(cbse.addSignature(ImageDocs.signatureDoc("reel1:f2", new byte[] { 1 }, "footage archive")));
	}

	/**
	 * Takes media and service names in pairs. Integer division drops an unpaired last argument, so
	 * ("a", "s", "b") gives one condition.
	 */
	static String idQuery(String... mediaAndServices) {
		String[] conditions = new String[mediaAndServices.length / 2];
		String[] services = new String[conditions.length];
		for (int i = 0; i < conditions.length; i++) {
			conditions[i] = ImageDocs.byMedia(mediaAndServices[2 * i]);
			services[i] = mediaAndServices[2 * i + 1];
		}
		return ImageDocs.query("q", "", conditions, services);
	}

	@Test
	public void queryIsSplitPerServiceAndTheAnswersComeBackTogether() throws Exception {
		content();
		String vector = "1 2";
		// col7:* limits the inline-subset search to col7 media, which only col7:1 from content()
		// matches. The other seven conditions each carry their own ServiceID.
		String query = ImageDocs.query("q", ImageDocs.subset("col7:*"),
				new String[] { ImageDocs.byMedia("a.jpg"), ImageDocs.byMedia("b.jpg"),
						ImageDocs.byDescription(ImageDocs.HREFS[0], vector), ImageDocs.byDescription(ImageDocs.HREFS[1], vector),
						ImageDocs.byDescription(ImageDocs.HREFS[2], vector), ImageDocs.byMedia("song1"),
						ImageDocs.byMedia("clip9.wav"), ImageDocs.byMedia("reel1:f1") },
				"image-search-mediaid-inline-subset", "image-search-mediaid", "image-search-feature", "image-search-feature",
				"image-search-feature", "music-search-mediaid", "fingerprint-search-signature-file", "archive-a-video");
		String answer = cbse.query(query);
		// Each pattern only requires the media to appear somewhere after that mpqfID, so it proves
		// that the named sub-answer comes before it, not that the media belongs to it.
		assertTrue(answer, answer.matches("(?s).*mpqfID=\"image-search-mediaid-inline-subset\".*?<MediaResource>col7:1</MediaResource>.*"));
		assertTrue(answer, answer.matches("(?s).*mpqfID=\"image-search-mediaid\".*?<MediaResource>b.jpg</MediaResource>.*"));
		assertTrue(answer, answer.matches("(?s).*mpqfID=\"image-search-feature\".*?<MediaResource>b.jpg</MediaResource>.*"));
		assertTrue(answer, answer.matches("(?s).*mpqfID=\"music-search-mediaid\".*?<MediaResource>song2</MediaResource>.*"));
		assertTrue(answer, answer.matches("(?s).*mpqfID=\"fingerprint-search-signature-file\".*?<MediaResource>clip9.wav</MediaResource>.*"));
		assertTrue(answer, answer.matches("(?s).*mpqfID=\"archive-a-video\".*?<MediaResource>reel2:f1</MediaResource>.*"));
		// An empty query yields an empty answer rather than an exception.
		assertEquals("", cbse.query(""));
	}

	@Test
	public void videoAnswersAreBordaFused() throws Exception {
		content();
		String answer = cbse.queryByID(idQuery("reel1:f1", "archive-a-video", "reel1:f2", "archive-b-video"));
		assertTrue(answer, answer.startsWith("<MpegQuery mpqfID=\"fused\""));
		// When the first and last MpegQuery are at the same index, there is exactly one, so the
		// two video answers were merged into one document.
		assertEquals(answer, answer.indexOf("<MpegQuery"), answer.lastIndexOf("<MpegQuery"));
		int reel1 = answer.indexOf("<MediaResource>reel1</MediaResource>");
		int reel2 = answer.indexOf("<MediaResource>reel2</MediaResource>");
		assertTrue(answer, reel1 > 0 && reel1 < reel2);
	}

	/** What the plugged engine answers to a query naming the media. */
	static String search(PEBean engine, String media) throws Exception {
		// The service name "x" only fills the query's ServiceID and QueryBean; the engine is
		// chosen by the endpoint and namespace passed.
		return new PluggedSearchEngineWSClient().search(new QueryBean(idQuery(media, "x"), "x"), engine.getWsEndPoint(),
				engine.getWsNamespace());
	}

	@Test
	public void contentGoesToTheEngineOfItsCriteria() throws Exception {
		content();
		// Three image documents times three features each gives 9 rows, as in ImageServicesTest,
		// where two documents give 6.
		assertEquals(9, ImageDocs.count(DB, "%"));
		String music = new UPFMusicSimilaritySearchWSClient().search(idQuery("song1", "x"));
		assertTrue(music, music.contains(">song2<"));
		PEBean a = _CBSE.getPluggedEngines().get("archive-a-video");
		PEBean b = _CBSE.getPluggedEngines().get("archive-b-video");
		String inA = search(a, "reel1:f1");
		// archive-a-video holds only the newsreel content, so reel2:f1 is found and reel1:f2,
		// filed under footage, is not.
		assertTrue(inA, inA.contains(">reel2:f1<") && !inA.contains(">reel1:f2<"));

		assertTrue(cbse.removeSignature(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertEquals(0, ImageDocs.count(DB, "a.jpg"));
		// Removal identifies content by its id and criteria alone, so an empty signature is
		// enough.
		assertTrue(cbse.removeSignature(ImageDocs.signatureDoc("song2", new byte[0], "upf music")));
		assertFalse(new UPFMusicSimilaritySearchWSClient().search(idQuery("song1", "x")).contains(">song2<"));
		assertTrue(cbse.removeSignature(ImageDocs.signatureDoc("reel2:f1", new byte[0], "newsreel archive")));
		assertFalse(search(a, "reel1:f1").contains(">reel2:f1<"));

		// removeAll with image criteria empties lfImage whatever the id, here "any".
		assertTrue(cbse.removeAll(ImageDocs.mpeg7("any", "1")));
		assertEquals(0, ImageDocs.count(DB, "%"));
		assertTrue(cbse.removeAll(ImageDocs.signatureDoc("any", new byte[0], "upf music")));
		assertFalse(new UPFMusicSimilaritySearchWSClient().search(idQuery("song1", "x")).contains(">song1<"));
		assertTrue(cbse.removeAll(ImageDocs.signatureDoc("any", new byte[0], "footage archive")));
		assertFalse(search(b, "reel1:f2").contains(">reel1:f2<"));

		// The "test" criteria are expected to answer true. Empty input and criteria that match no
		// plugged engine answer false.
		assertTrue("test mode answers true", cbse.addSignature(ImageDocs.signatureDoc("t", new byte[0], "test")));
		assertFalse(cbse.addSignature(""));
		assertFalse("no plugged engine of that type", cbse.addSignature(ImageDocs.signatureDoc("t", new byte[0], "unknown")));
	}

	@Test
	public void testCbseRunsEverySubQueryOfAValidFileAndRejectsAnInvalidOne() throws Exception {
		content();
		File valid = File.createTempFile("query", ".xml");
		Files.write(valid.toPath(), idQuery("a.jpg", "image-search-mediaid", "song1", "music-search-mediaid", "reel1:f1",
				"archive-a-video").getBytes("UTF-8"));
		File invalid = File.createTempFile("query", ".xml");
		// The invalid copy differs only by maxItemCount 0, which the test expects TestCBSE to fail
		// to validate.
		Files.write(invalid.toPath(), idQuery("a.jpg", "image-search-mediaid").replace("maxItemCount=\"10\"", "maxItemCount=\"0\"")
				.getBytes("UTF-8"));
		String ran = run(valid);
		// Three sub-queries, one per ServiceID, should each report a result set size of 3.
		assertTrue(ran, ran.contains("RESULT SET SIZE ==3"));
		String answer = new ContentBasedSearch().contentBasedSearch(valid);
		assertTrue(answer, answer.contains("mpqfID=\"music-search-mediaid\""));
		String rejected = run(invalid);
		assertTrue(rejected, rejected.contains("Validate: FALSE") && !rejected.contains("RESULT SET SIZE"));
	}

	/** What TestCBSE prints for the query file, run as its users run it, with settings naming the test's servers. */
	static String run(File query) throws Exception {
		// The settings go in a fresh directory placed first on the child's classpath, so its
		// CBSE.properties is found before the one on the test classpath. That makes the child JVM
		// use this test's server ports.
		File conf = Files.createTempDirectory("cbse").toFile();
		String services = TestServers.services(), standIns = TestServers.standIns();
		Files.write(new File(conf, "CBSE.properties").toPath(), ("cbse.proxy=false\n"
				+ "cbse.kmiiswsendpoint=" + services + "ImageSearchWSProxy\ncbse.kmictwsendpoint=" + services + "ContentTargetWSProxy\n"
				+ "cbse.upfwsendpoint=" + standIns + "music\ncbse.fhfwsendpoint=" + standIns + "fingerprint\n"
				+ "cbse.pe.archive-a-video=" + standIns + "archive-a urn:plugged:archive-a newsreel\n").getBytes("UTF-8"));
		File out = new File(conf, "out.log");
		// Starts the same Java binary with the test classpath and merges stderr into out.log.
		// waitFor returns once the child exits, and only then is the log read.
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				conf + File.pathSeparator + System.getProperty("java.class.path"), TestCBSE.class.getName(), query.getPath())
				.redirectErrorStream(true).redirectOutput(out).start();
		run.waitFor();
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}
}
