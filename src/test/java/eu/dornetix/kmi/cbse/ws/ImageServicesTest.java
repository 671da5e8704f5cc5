/*
 * Calls the three services hosted by TestServers.services() the way each kind of client calls
 * them: the ADB-based distributor and search client, JAX-WS ports built from the published WSDLs,
 * and an Axis2 RPC call to the dispatcher. Before each test, the lfimage_test schema is recreated,
 * so row counts start at zero.
 */
package eu.dornetix.kmi.cbse.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.dornetix.kmi.cbse.contentdistributor.ImageContentDistributor;
import eu.dornetix.kmi.cbse.wsclients.image.KMIImageSimilaritySearchWSClient;
import eu.dornetix.kmi.imagesearch.ImageDocs;
import eu.dornetix.kmi.imagesearch.KMIImageSearch;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis2.rpc.client.RPCServiceClient;
import org.apache.axis2.addressing.EndpointReference;
import org.junit.Before;
import org.junit.Test;

import ws.index.imagesearch.kmi.dornetix.eu.ContentTargetWSProxyPortType;
import ws.search.imagesearch.kmi.dornetix.eu.ImageSearchWSProxyPortType;

/** The three services hosted by Axis2, called the way their clients call them. */
public class ImageServicesTest {

	/**
	 * currentSchema is added as a further parameter, so the counts read lfimage_test.
	 */
	static final String DB = ImageDocs.PG_URL + "&currentSchema=lfimage_test";
	private String services;

	@Before
	public void emptyEngine() throws Exception {
		services = TestServers.services();
		ImageDocs.recreatePostgres("lfimage_test");
		new KMIImageSearch();
	}

	/**
	 * No ServiceIDs are passed, so the query has no ServiceSelection; these clients call one
	 * service directly.
	 */
	static String idQuery(String mpqfID, String id) {
		return ImageDocs.query(mpqfID, "", new String[] { ImageDocs.byMedia(id) });
	}

	@Test
	public void adbStubsIndexSearchAndRemove() throws Exception {
		ImageContentDistributor images = new ImageContentDistributor();
		assertTrue(images.add(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertTrue(images.add(ImageDocs.mpeg7("b.jpg", "1 2")));
		// Two documents with three features each give 6 rows.
		assertEquals(6, ImageDocs.count(DB, "%"));
		KMIImageSimilaritySearchWSClient search = new KMIImageSimilaritySearchWSClient();
		String byId = search.searchById(idQuery("image-search-mediaid", "b.jpg"));
		// An id search ranks the queried image itself, b.jpg, before a.jpg.
		assertTrue(byId, byId.indexOf(">b.jpg<") < byId.indexOf(">a.jpg<"));
		String byFeatures = search.searchByFeatures(ImageDocs.featureQuery("image-search-feature", "1 1"));
		// Vector "1 1" equals a.jpg's features exactly, so a.jpg must come first.
		assertTrue(byFeatures, byFeatures.indexOf(">a.jpg<") < byFeatures.indexOf(">b.jpg<"));
		assertTrue(images.remove(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertEquals(0, ImageDocs.count(DB, "a.jpg"));
		assertTrue(images.removeAll(null));
		assertEquals(0, ImageDocs.count(DB, "%"));
		// A second removeAll on the emptied index is expected to return false.
		assertFalse("an empty index has nothing to remove", images.removeAll(null));
	}

	@Test
	public void jaxwsClientsOnThePublishedWsdls() throws Exception {
		ContentTargetWSProxyPortType index = new ws.index.imagesearch.kmi.dornetix.eu.ContentTargetWSProxy(
				new URL(services + "ContentTargetWSProxy?wsdl"),
				new QName("http://ws/index/imagesearch/kmi/dornetix/eu/", "ContentTargetWSProxy")).getContentTargetWSProxySOAP11PortHttp();
		ImageSearchWSProxyPortType search = new ws.search.imagesearch.kmi.dornetix.eu.ImageSearchWSProxy(
				new URL(services + "ImageSearchWSProxy?wsdl"),
				new QName("http://ws/search/imagesearch/kmi/dornetix/eu/", "ImageSearchWSProxy")).getImageSearchWSProxySOAP11PortHttp();
		assertTrue(index.addMediaObjectByFeatures(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertTrue(index.addMediaObjectByFeatures(ImageDocs.mpeg7("b.jpg", "1 2")));
		assertTrue(search.searchById(idQuery("image-search-mediaid", "a.jpg")).contains(">b.jpg<"));
		assertTrue(search.searchByFeatures(ImageDocs.featureQuery("image-search-feature", "1 2")).contains(">a.jpg<"));
		assertTrue(index.removeMediaObject(ImageDocs.mpeg7("a.jpg", "1 1")));
		// removeAllMediaObject returns a wrapper, and isReturn reads its boolean result.
		assertTrue(index.removeAllMediaObject().isReturn());
		assertEquals(0, ImageDocs.count(DB, "%"));
	}

	@Test
	public void dispatcherAnswersOverSoapWithTheImageServicesResult() throws Exception {
		assertTrue(new ImageContentDistributor().add(ImageDocs.mpeg7("a.jpg", "1 1")));
		assertTrue(new ImageContentDistributor().add(ImageDocs.mpeg7("b.jpg", "1 2")));
		RPCServiceClient client = new RPCServiceClient();
		client.getOptions().setTo(new EndpointReference(services + "ContentBasedSearchWSProxy"));
		// An RPC call to the operation "query" in the dispatcher's namespace with one String
		// argument. The return type array tells Axis2 to read the reply back as a String.
		Object[] answer = client.invokeBlocking(new QName("http://ws.cbse.kmi.dornetix.eu", "query"),
				new Object[] { ImageDocs.query("q", "", new String[] { ImageDocs.byMedia("a.jpg") }, "image-search-mediaid") },
				new Class[] { String.class });
		String mpqf = (String) answer[0];
		assertTrue(mpqf, mpqf.contains("mpqfID=\"image-search-mediaid\"") && mpqf.contains(">b.jpg<"));
	}
}
