/*
 * Exercises the dispatcher's clients of the outside engines against the server from
 * TestServers.standIns(): the settings that name the engines, the music engine through its
 * distributor, search client and JAX-WS port, the fingerprint engine, and a plugged engine's add,
 * search and remove. Rank checks rely on each engine ordering results by closeness of signature or
 * description to the query.
 */
package eu.dornetix.kmi.cbse.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.contentdistributor.CDBean;
import eu.dornetix.kmi.cbse.contentdistributor.MusicContentDistributor;
import eu.dornetix.kmi.cbse.contentdistributor.PluggedEngineContentDistributor;
import eu.dornetix.kmi.cbse.lookup.QueryBean;
import eu.dornetix.kmi.cbse.plugin.PEBean;
import eu.dornetix.kmi.cbse.plugin.PluggedSearchEngineWSClient;
import eu.dornetix.kmi.cbse.wsclients.fingerprint.FHFFingerprintSearchWSClient;
import eu.dornetix.kmi.cbse.wsclients.music.UPFMusicSimilaritySearchWSClient;
import eu.dornetix.kmi.imagesearch.ImageDocs;

import java.lang.reflect.Method;
import java.net.URL;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;

import org.apache.axiom.attachments.ByteArrayDataSource;
import org.junit.Before;
import org.junit.Test;

import ws.dornetix.eu.musiccbsearch.schemas.AddSignatureRequest;
import ws.dornetix.eu.musiccbsearch.schemas.CBSearch;
import ws.dornetix.eu.musiccbsearch.schemas.CBSearchService;
import ws.dornetix.eu.musiccbsearch.schemas.RemoveSignatureRequest;
import ws.dornetix.eu.musiccbsearch.schemas.SearchRequest;

/** The dispatcher's clients of the outside engines, against their stand-ins. */
public class OutsideEnginesTest {

	private String standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = TestServers.standIns();
	}

	static String mediaQuery(String mpqfID, String media) {
		return ImageDocs.query(mpqfID, "", new String[] { ImageDocs.byMedia(media) });
	}

	@Test
	public void settingsNameTheOutsideEngines() throws Exception {
		// setIndexParams is private, so reflection makes it callable. It reloads CBSE.properties
		// from the test classpath, which replaces the endpoints TestServers set.
		Method load = _CBSE.class.getDeclaredMethod("setIndexParams", String.class);
		load.setAccessible(true);
		load.invoke(_CBSE.getInstance(), "CBSE");
		try {
			assertEquals("http://127.0.0.1:8091/music", _CBSE.getUpfEndPoint());
			assertEquals("http://127.0.0.1:8091/fingerprint", _CBSE.getFhfEndPoint());
			// The settings file configures two plugged engines.
			assertEquals(2, _CBSE.getPluggedEngines().size());
			PEBean a = _CBSE.getPluggedEngines().get("archive-a-video");
			assertEquals("archive-a-video", a.getServiceLocation());
			assertEquals("http://127.0.0.1:8091/archive-a", a.getWsEndPoint());
			assertEquals("urn:plugged:archive-a", a.getWsNamespace());
			assertEquals("newsreel", a.getType());
		} finally {
			// Calling both methods again points the engines, the music and fingerprint endpoints,
			// and the image endpoints back at the test servers for the tests that follow.
			TestServers.standIns();
			TestServers.services();
		}
	}

	@Test
	public void musicEngineKeepsRanksAndDropsSignatures() throws Exception {
		MusicContentDistributor music = new MusicContentDistributor();
		// The music engine starts empty, so only this test's three songs can rank.
		assertTrue(music.removeAll());
		assertTrue(music.add("song1", new byte[] { 10, 10, 10 }));
		assertTrue(music.add("song2", new byte[] { 10, 10, 40 }));
		assertTrue(music.add("song3", new byte[] { 10, 12, 10 }));
		String answer = new UPFMusicSimilaritySearchWSClient().search(mediaQuery("music-search-mediaid", "song1"));
		assertTrue(answer, answer.contains("mpqfID=\"music-search-mediaid\""));
		// song3 [10, 12, 10] differs from song1 [10, 10, 10] in one small step, while song2
		// differs by 30 in its last byte. So the expected order is song1, song3, song2.
		assertTrue(answer, answer.indexOf(">song1<") < answer.indexOf(">song3<") && answer.indexOf(">song3<") < answer.indexOf(">song2<"));
		assertTrue(music.remove("song3"));
		// The mpqfID "m" only labels the answer; the query still names song1.
		assertFalse(new UPFMusicSimilaritySearchWSClient().search(mediaQuery("m", "song1")).contains("song3"));
		assertTrue(music.removeAll());
		assertFalse(new UPFMusicSimilaritySearchWSClient().search(mediaQuery("m", "song1")).contains("song1"));
	}

	@Test
	public void jaxwsMusicClientAddsSearchesAndRemoves() throws Exception {
		CBSearch music = new CBSearchService(new URL(standIns + "music?wsdl"),
				new QName("http://eu.dornetix.ws/musicCBSearch/schemas", "CBSearchService")).getCBSearchSoap11();
		AddSignatureRequest add = new AddSignatureRequest();
		add.setId("tune1");
		// The signature bytes travel as a DataHandler backed by a byte array, not as a string.
		add.setSignature(new DataHandler(new ByteArrayDataSource(new byte[] { 1, 2, 3 })));
		music.addSignature(add);
		SearchRequest search = new SearchRequest();
		search.setMpqf(mediaQuery("music-search-mediaid", "tune1"));
		assertTrue(music.search(search).getMpqfResults().contains(">tune1<"));
		RemoveSignatureRequest remove = new RemoveSignatureRequest();
		remove.setId("tune1");
		music.removeSignature(remove);
		assertFalse(music.search(search).getMpqfResults().contains(">tune1<"));
	}

	@Test
	public void fingerprintEngineIdentifiesTheNamedMedia() throws Exception {
		String answer = new FHFFingerprintSearchWSClient()
				.identificationBySignatureMPQF(mediaQuery("fingerprint-search-signature-file", "clip9.wav"));
		assertTrue(answer, answer.contains("fingerprint-search-signature-file") && answer.contains(">clip9.wav<"));
		try {
			// A text that is not MPQF is expected to fail the call, so the empty catch is the
			// passing path.
			new FHFFingerprintSearchWSClient().identificationBySignatureMPQF("no query");
			fail("the engine's fault fails the call");
		} catch (Exception expected) {
		}
	}

	@Test
	public void pluggedEngineKeepsRanksAndDropsDocuments() throws Exception {
		PEBean pe = _CBSE.getPluggedEngines().get("archive-a-video");
		PluggedEngineContentDistributor engine = new PluggedEngineContentDistributor(pe.getWsEndPoint(), pe.getWsNamespace());
		engine.removeAll();
		// All three documents get the same vector "1 2" and the criteria "newsreel", so they go to
		// archive-a-video.
		for (String uri : new String[] { "reel1:f1", "reel2:f1", "reel1:f2" }) {
			CDBean doc = new CDBean();
			doc.setMpeg7(ImageDocs.mpeg7(uri, "1 2", "newsreel"));
			assertTrue(engine.add(doc));
		}
		String answer = new PluggedSearchEngineWSClient().search(new QueryBean(mediaQuery("archive-a-video", "reel1:f2"),
				"archive-a-video"), pe.getWsEndPoint(), pe.getWsNamespace());
		assertTrue(answer, answer.startsWith("<MpegQuery") && answer.contains("mpqfID=\"archive-a-video\""));
		// The queried media reel1:f2 comes first, then reel1:f1, then reel2:f1.
		assertTrue(answer, answer.indexOf(">reel1:f2<") < answer.indexOf(">reel1:f1<") && answer.indexOf(">reel1:f1<") < answer.indexOf(">reel2:f1<"));
		CDBean gone = new CDBean();
		gone.setMpeg7(ImageDocs.mpeg7("reel2:f1", "1 2", "newsreel"));
		assertTrue(engine.remove(gone));
		// A second removal of the same document, and a removeAll on an empty engine, are expected
		// to answer false.
		assertFalse("already removed", engine.remove(gone));
		assertTrue(engine.removeAll());
		assertFalse("nothing left", engine.removeAll());
	}
}
