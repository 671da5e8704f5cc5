/*
 * Checks FusionController.callFusion on MPQF result sets. Sets whose mpqfID ends in "-video" are
 * merged into one answer with mpqfID "fused". There, media ids like "v2:f1" are grouped by the
 * part before the colon, and groups are ordered by mean rank. Other sets pass through unchanged,
 * and a set with mpqfID "-error" is dropped.
 */
package eu.dornetix.kmi.cbse.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FusionControllerTest {

	/** An MPQF result set listing the media in rank order. */
	static String resultSet(String id, String... media) {
		// recordNumber and rank are both i + 1, so the first media listed ranks 1. Confidence is
		// the same for every item, so only rank can order them.
		StringBuilder sb = new StringBuilder("<MpegQuery mpqfID=\"" + id + "\" xmlns=\"urn:mpeg:mpqf:schema:2008\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><Query><Output>");
		for (int i = 0; i < media.length; i++)
			sb.append("<ResultItem xsi:type=\"ResultItemType\" recordNumber=\"" + (i + 1) + "\" rank=\"" + (i + 1)
					+ "\" confidence=\"0.5\"><MediaResource>" + media[i] + "</MediaResource></ResultItem>");
		return sb.append("</Output></Query></MpegQuery>").toString();
	}

	@Test
	public void bordaFusesVideoResultSetsIntoGroupsOrderedByMeanRank() throws Exception {
		// Mean ranks: v2 has 1 (from a), v3 has (1 + 2) / 2 = 1.5 (from b), v1 has (2 + 3) / 2 =
		// 2.5. So the expected order is v2, v3, v1.
		String a = resultSet("archive-a-video", "v2:f1", "v1:f1", "v1:f2");
		String b = resultSet("archive-b-video", "v3:f9", "v3:f8");
		String fused = new FusionController(new String[] { a, b }).callFusion();
		assertTrue(fused.contains("mpqfID=\"fused\""));
		int v2 = fused.indexOf("<MediaResource>v2</MediaResource>");
		int v3 = fused.indexOf("<MediaResource>v3</MediaResource>");
		int v1 = fused.indexOf("<MediaResource>v1</MediaResource>");
		assertTrue(fused, v2 > 0 && v2 < v3 && v3 < v1);
		// A group also lists the part after the colon of each member, here f2 from v1:f2.
		assertTrue(fused.contains("<MediaResource>f2</MediaResource>"));
	}

	@Test
	public void groupsOfSeveralResultSetsGetTheirMeanRankAndEmptySetsFuseToNoItems() throws Exception {
		String a = resultSet("archive-a-video", "v1:f1", "v2:f1");
		String b = resultSet("archive-b-video", "v2:f2", "v3:f1", "v4:f1", "v1:f2");
		String fused = new FusionController(new String[] { a, b }).callFusion();
		// mean ranks: v2 1.5, v3 2, v1 2.5, v4 3
		int v1 = fused.indexOf("<MediaResource>v1</MediaResource>");
		assertTrue(fused, fused.indexOf("<MediaResource>v3</MediaResource>") < v1 && v1 < fused.indexOf("<MediaResource>v4</MediaResource>"));
		// Two result sets with no ResultItem still produce a "fused" answer, only without items.
		String empty = new FusionController(new String[] { resultSet("archive-a-video"), resultSet("archive-b-video") }).callFusion();
		assertTrue(empty, empty.contains("mpqfID=\"fused\"") && !empty.contains("<ResultItem"));
	}

	@Test
	public void passesOtherResultSetsThroughAndDropsErrors() throws Exception {
		String image = resultSet("image-search-mediaid", "img2.jpg");
		String err = resultSet("-error", "x:y");
		// The output must equal the image set exactly, so the "-error" set leaves no trace and the
		// image set is not rewritten.
		assertEquals(image, new FusionController(new String[] { image, err }).callFusion());
	}
}
