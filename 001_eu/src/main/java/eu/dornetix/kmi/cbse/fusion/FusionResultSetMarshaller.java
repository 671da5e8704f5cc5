/*
 * Serializes fusion output and error messages as MPQF XML strings in two styles: the methods
 * ending in 2 build a document through XMLBeans and a cursor, the others join tags by hand.
 * FusionController uses marshalResultSet, which writes each fused group as a ranked ResultItem
 * with its members nested inside. Both styles declare the same default, mpeg7 and xsi namespaces
 * and the same schemaLocation, so their output differs only in how it is produced and in the error
 * layout.
 */
package eu.dornetix.kmi.cbse.fusion;

import eu.dornetix.kmi.cbse.lookup.QueryBean;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import mpegMpqfSchema2008.InformationType;
import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.MpegQueryType;
import mpegMpqfSchema2008.OutputQueryType;
import mpegMpqfSchema2008.ResultItemBaseType;
import mpegMpqfSchema2008.ResultItemType;
import mpegMpqfSchema2008.SystemMessageType;

import org.apache.xmlbeans.XmlCursor;

public final class FusionResultSetMarshaller {

	/**
	 * Code written into both error outputs.
	 */
	private final static int ERROR_CODE = 400;

	public FusionResultSetMarshaller() {
	}

	public FusionResultSetMarshaller(List<String> rs, QueryBean qb) {
	}

	public String marshalResultSet2(LinkedHashMap<String, Double> hm, String id) throws Exception {
		MpegQueryDocument newMPQF = MpegQueryDocument.Factory.newInstance();
		MpegQueryType mq = newMPQF.addNewMpegQuery();
		XmlCursor cursor = mq.newCursor();
		// Moves to MpegQuery's first content token, where the namespace declarations and the
		// schemaLocation attribute below are inserted onto that element.
		cursor.toFirstContentToken();
		cursor.insertNamespace("", "urn:mpeg:mpqf:schema:2008");
		cursor.insertNamespace("mpeg7", "urn:mpeg:mpeg7:schema:2004");
		cursor.insertNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		cursor.insertAttributeWithValue(new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation"),
				"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd");

		mq.setMpqfID(id);
		MpegQueryType.Query q = mq.addNewQuery();
		OutputQueryType out = q.addNewOutput();
		List<ResultItemBaseType> items = out.getResultItemList();
		int i = 1;
		for (Iterator<Map.Entry<String, Double>> it1 = hm.entrySet().iterator(); it1.hasNext();) {
			Map.Entry<String, Double> mp = it1.next();
			// A higher map value gives a lower confidence: a value of 25 gives (100 - 25) / 100 =
			// 0.75.
			double conf = 100 - mp.getValue();
			if (conf != 0)
				conf = conf / 100;
			ResultItemType rit = ResultItemType.Factory.newInstance();
			// Rank and record number are both the 1-based position in the map's iteration order.
			rit.setRank(BigInteger.valueOf(i));
			rit.setRecordNumber(BigInteger.valueOf(i));
			rit.setConfidence((float) conf);
			ResultItemType.MediaResource mr = rit.addNewMediaResource();
			XmlCursor cursor2 = mr.newCursor();
			// The key becomes the text content of the MediaResource element.
			cursor2.setTextValue(mp.getKey());

			items.add(rit);
			cursor2.dispose();
			i++;

		}
		cursor.dispose();
		return newMPQF.toString();
	}

	public String marshalResultSet(FusedRSBean fused, String id) throws Exception {
		StringBuffer sb = new StringBuffer();

		String mpegQuery = "<MpegQuery mpqfID=\"" + id + "\" "
				+ "xmlns=\"urn:mpeg:mpqf:schema:2008\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2004\" "
				+ "xsi:schemaLocation=\"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd\">\n";

		String mpegQueryClosed = "</MpegQuery>";
		String queryOutput = "<Query>\n<Output>\n";
		String queryOutputClosed = "</Output>\n</Query>\n";

		sb.append(mpegQuery);
		sb.append(queryOutput);
		LinkedHashMap<String, ParentChildrenBean> hm = fused.getResults();
		int i = 1;
		for (Iterator<Map.Entry<String, ParentChildrenBean>> it1 = hm.entrySet().iterator(); it1.hasNext();) {
			Map.Entry<String, ParentChildrenBean> mp = it1.next();
			// Group confidence is the mean of its members' confidences: a total of 0.9 + 0.7 over
			// two entries gives 0.8. The totals and the list are filled together, so the two stay
			// in step.
			float conf = mp.getValue().getTotalConf() / mp.getValue().getConfidence().size();

			// The rank written here is the group's position in the fused order, not its averaged
			// parent rank.
			String resultItem = "<ResultItem xsi:type=\"ResultItemType\" " + "recordNumber=\"" + i + "\" rank=\"" + i
					+ "\" confidence=\"" + conf + "\">\n";

			String mediaResource = "<MediaResource>" + mp.getKey() + "</MediaResource>\n";
			String resultItemClosed = "</ResultItem>\n";

			StringBuffer inner = new StringBuffer();
			List<ChildBean> cb = mp.getValue().getChildren();
			int j = 1;
			for (ChildBean child : cb) {
				// Nested items restart recordNumber at 1 within each group but keep each child's
				// rank from its source query.
				inner.append("<ResultItem xsi:type=\"ResultItemType\" " + "recordNumber=\"" + j + "\" rank=\""
						+ child.getRank() + "\" confidence=\"" + child.getConfidence() + "\">\n" + "<MediaResource>"
						+ child.getChild() + "</MediaResource>\n" + "</ResultItem>\n");
				j++;
			}

			sb.append(resultItem);
			sb.append(mediaResource);
			if (inner.length() > 0)
				sb.append(inner);
			sb.append(resultItemClosed);
			i++;
		}
		sb.append(queryOutputClosed);
		sb.append(mpegQueryClosed);

		return sb.toString();

	}

	public String marshalErrorOutput2(String error) throws Exception {
		MpegQueryDocument newMPQF = MpegQueryDocument.Factory.newInstance();
		MpegQueryType mq = newMPQF.addNewMpegQuery();
		XmlCursor cursor = mq.newCursor();
		cursor.toFirstContentToken();
		cursor.insertNamespace("", "urn:mpeg:mpqf:schema:2008");
		cursor.insertNamespace("mpeg7", "urn:mpeg:mpeg7:schema:2004");
		cursor.insertNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		cursor.insertAttributeWithValue(new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation"),
				"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd");
		MpegQueryType.Query q = mq.addNewQuery();
		OutputQueryType out = q.addNewOutput();
		// Unlike marshalErrorOutput, this places the code and description in an Exception element
		// of the SystemMessage.
		SystemMessageType sysm = out.addNewSystemMessage();
		InformationType inf = sysm.addNewException();
		inf.setCode(BigInteger.valueOf(ERROR_CODE));
		inf.setDescription(error);
		cursor.dispose();
		return newMPQF.toString();

	}

	public String marshalErrorOutput(String error) throws Exception {
		StringBuffer sb = new StringBuffer();
		String mpegQuery = "<MpegQuery xmlns=\"urn:mpeg:mpqf:schema:2008\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2004\" "
				+ "xsi:schemaLocation=\"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd\">\n";

		String mpegQueryClosed = "</MpegQuery>";
		String queryOutput = "<Query>\n<Output>\n";
		// This version places the code and description in a Status element of the SystemMessage.
		String sysMessageStatus = "<SystemMessage><Status>";
		String errorcode = "<Code>" + ERROR_CODE + "</Code>";
		String errorDescription = "<Description>" + error + "</Description>";
		String sysMessageStatusClosed = "</Status></SystemMessage>";
		String queryOutputClosed = "</Output>\n</Query>\n";

		sb.append(mpegQuery);
		sb.append(queryOutput);
		sb.append(sysMessageStatus);
		sb.append(errorcode);
		sb.append(errorDescription);
		sb.append(sysMessageStatusClosed);
		sb.append(queryOutputClosed);
		sb.append(mpegQueryClosed);

		return sb.toString();
	}

}
