package eu.dornetix.kmi.cbse.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.QueryConditionType;

import org.junit.Test;

public class CBSQueryUnmarshallerTest {

	static String byMedia(String id) {
		return "<Condition xsi:type=\"QueryByMedia\" preferenceValue=\"1\" thresholdValue=\"0\">"
				+ "<MediaResource resourceID=\"r\"><MediaResource>" + id + "</MediaResource></MediaResource></Condition>";
	}

	/** An MPQF query: optional QFDeclaration, an AND of the conditions, one ServiceID per condition. */
	static String query(String qfDeclaration, String[] targets, String[] conditions, String[] services) {
		StringBuilder sb = new StringBuilder("<MpegQuery mpqfID=\"q1\" xmlns=\"urn:mpeg:mpqf:schema:2008\""
				+ " xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2004\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><Query><Input>");
		sb.append(qfDeclaration).append("<OutputDescription maxItemCount=\"10\"/><QueryCondition>");
		for (String t : targets)
			sb.append("<TargetMediaType>").append(t).append("</TargetMediaType>");
		sb.append("<Condition xsi:type=\"AND\">");
		for (String c : conditions)
			sb.append(c);
		sb.append("</Condition></QueryCondition><ServiceSelection>");
		for (String s : services)
			sb.append("<ServiceID>").append(s).append("</ServiceID>");
		return sb.append("</ServiceSelection></Input></Query></MpegQuery>").toString();
	}

	@Test
	public void splitsAQueryIntoOneBeanPerService() throws Exception {
		String q = query("", new String[] { "image/jpeg", "audio/mp3" },
				new String[] { byMedia("img1.jpg"), byMedia("song7") },
				new String[] { "image-search-mediaid", "music-search-mediaid" });
		QueryBean[] beans = new CBSQueryUnmarshaller().init(q);
		assertEquals(2, beans.length);
		assertEquals("image-search-mediaid", beans[0].getServiceLocation());
		assertEquals("music-search-mediaid", beans[1].getServiceLocation());
		MpegQueryDocument second = MpegQueryDocument.Factory.parse(beans[1].getMpqfQuery());
		assertTrue(second.validate());
		assertEquals("music-search-mediaid", second.getMpegQuery().getMpqfID());
		QueryConditionType qc = second.getMpegQuery().getQuery().getInput().getQueryCondition();
		assertEquals("audio/mp3", qc.getTargetMediaTypeArray(0));
		assertTrue(qc.getCondition().xmlText().contains("song7"));
	}
}
