/*
 * Checks that CBSQueryUnmarshaller.init turns one MPQF query into QueryBeans, one per service
 * named in its ServiceSelection. Each bean carries a query cut down to that service's condition.
 * The tests also cover an escaped character inside a media id, and the messages with which init
 * rejects empty, subset-mismatched and incomplete feature queries.
 */
package eu.dornetix.kmi.cbse.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import eu.dornetix.kmi.imagesearch.ImageDocs;

import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.QueryConditionType;

import org.junit.Test;

public class CBSQueryUnmarshallerTest {

	@Test
	public void splitsAQueryIntoOneBeanPerService() throws Exception {
		// Two conditions and two ServiceIDs, paired in order: img1.jpg with image-search-mediaid
		// and song7 with music-search-mediaid.
		String q = ImageDocs.query("q1", "", new String[] { ImageDocs.byMedia("img1.jpg"), ImageDocs.byMedia("song7") },
				"image-search-mediaid", "music-search-mediaid");
		QueryBean[] beans = new CBSQueryUnmarshaller().init(q);
		assertEquals(2, beans.length);
		assertEquals("image-search-mediaid", beans[0].getServiceLocation());
		assertEquals("music-search-mediaid", beans[1].getServiceLocation());
		// The second bean's query must validate against the MPQF schema, take its service as
		// mpqfID, and keep one TargetMediaType and only song7's condition.
		MpegQueryDocument second = MpegQueryDocument.Factory.parse(beans[1].getMpqfQuery());
		assertTrue(second.validate());
		assertEquals("music-search-mediaid", second.getMpegQuery().getMpqfID());
		QueryConditionType qc = second.getMpegQuery().getQuery().getInput().getQueryCondition();
		assertEquals(1, qc.getTargetMediaTypeList().size());
		assertTrue(qc.getCondition().xmlText().contains("song7") && !qc.getCondition().xmlText().contains("img1.jpg"));
	}

	@Test
	public void featureSearchTakesAQueryHoldingAnEscapedLessThan() throws Exception {
		// Four ServiceIDs, three of them image-search-feature, still give two beans, so the three
		// feature conditions go into one query. "a&lt;b.jpg" keeps a less-than sign escaped inside
		// the XML.
		String q = ImageDocs.query("q", "", new String[] { ImageDocs.byMedia("a&lt;b.jpg"), ImageDocs.byDescription(ImageDocs.HREFS[0], "1 2"),
				ImageDocs.byDescription(ImageDocs.HREFS[1], "1 2"), ImageDocs.byDescription(ImageDocs.HREFS[2], "1 2") },
				"image-search-mediaid", "image-search-feature", "image-search-feature", "image-search-feature");
		QueryBean[] beans = new CBSQueryUnmarshaller().init(q);
		assertEquals(2, beans.length);
		// The feature bean is checked through the third feature's href, so it must carry the last
		// feature condition as well.
		assertTrue(beans[1].getMpqfQuery(), beans[1].getMpqfQuery().contains(ImageDocs.HREFS[2]));
	}

	/**
	 * Passes only if init throws an Exception whose message starts with the given prefix. The
	 * AssertionError from fail is not an Exception, so the catch does not swallow it.
	 */
	static void assertRejected(String query, String message) {
		try {
			new CBSQueryUnmarshaller().init(query);
			fail(message);
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	@Test
	public void rejectsQueriesThatBreakItsRules() {
		assertRejected("", "EMPTY INPUT QUERY");
		assertRejected(ImageDocs.query("q", ImageDocs.subset("a.jpg"), new String[] { ImageDocs.byMedia("a.jpg") }, "image-search-mediaid"),
				"Subset search subset mismatch");
		// One feature out of the three an image feature search uses is rejected.
		assertRejected(ImageDocs.query("q", "", new String[] { ImageDocs.byDescription(ImageDocs.HREFS[0], "1 1") }, "image-search-feature"),
				"Missing features for image search");
	}
}
