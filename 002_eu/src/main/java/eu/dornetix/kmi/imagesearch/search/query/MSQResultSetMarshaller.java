/*
 * Turns a score-to-media TreeMap and the query's QueryBean into MPQF output XML. The two-argument
 * constructor fixes an item limit from the bean's requested result size. The two result methods
 * then walk the map in ascending key order, derive a confidence for each entry and emit ranked
 * ResultItems. The two error methods emit a document carrying ERROR_CODE and the given message.
 * The methods ending in 2 build the document through XMLBeans; the others concatenate strings and
 * escape the values themselves.
 */
package eu.dornetix.kmi.imagesearch.search.query;

import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;
import eu.dornetix.kmi.imagesearch.search.QueryBean;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.namespace.QName;

import mpegMpqfSchema2008.InformationType;
import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.MpegQueryType;
import mpegMpqfSchema2008.OutputQueryType;
import mpegMpqfSchema2008.ResultItemBaseType;
import mpegMpqfSchema2008.ResultItemType;
import mpegMpqfSchema2008.SystemMessageType;

import org.apache.xmlbeans.XmlCursor;

/**
 * 
 * This Marshaller marshalls the result sets of the 
 * SQOM queries
 * 
 *
 */
public final class MSQResultSetMarshaller implements MSQRSMarshaller {


	/**
	 * Code written into the Code element of both error documents.
	 */
	final private static int ERROR_CODE = 400;
	
	/**
	 * Result Set
	 */
	private TreeMap<Float, String> rs = null;
	/**
	 * Source of the mpqfID, the requested result size and the confidence threshold; every marshal
	 * method reads it.
	 */
	private QueryBean qb = null;
	/**
	 * Upper bound on the number of ResultItems, set once by calculateSize.
	 */
	private int size = 0;
	
	
	/**
	 * Leaves rs and qb null, and the marshal methods dereference both, so only the two-argument
	 * constructor gives a usable instance.
	 */
	public MSQResultSetMarshaller(){
		
		
	}
	
	public MSQResultSetMarshaller(TreeMap<Float, String> rs, final QueryBean qb)
	{
		this.rs = rs;
		this.qb = qb;
		// calculateSize reads qb, so qb has to be assigned before this call.
		size  = calculateSize(rs);
	}
	
	
	
	public String marshalResultSet2(){
		
		final MpegQueryDocument newMPQF = MpegQueryDocument.Factory.newInstance();  
		final MpegQueryType mq = newMPQF.addNewMpegQuery(); 
		
		XmlCursor cursor = mq.newCursor();
		// Namespaces and attributes can be inserted only directly after an element's start token,
		// which is where toFirstContentToken puts the cursor inside MpegQuery.
		cursor.toFirstContentToken();
		
		cursor.insertNamespace("", "urn:mpeg:mpqf:schema:2008");
		cursor.insertNamespace("mpeg7", "urn:mpeg:mpeg7:schema:2004");
		cursor.insertNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		cursor.insertAttributeWithValue(new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation"),
				"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd");



		mq.setMpqfID(qb.getMpqfID());
		
		final MpegQueryType.Query q = mq.addNewQuery();
		 
		OutputQueryType out = q.addNewOutput();
		
		List<ResultItemBaseType> b =  out.getResultItemList();
		
		
		int i=1;
		Map.Entry<Float, String> mp;
		// TreeMap iterates in ascending key order, so rank 1 goes to the smallest key.
		for (final Iterator<Map.Entry<Float, String>> it = rs.entrySet().iterator(); it.hasNext() ;)
		{
			
			mp = it.next();

			// Stops once size items have been added; with size 4, only the first four entries are
			// emitted.
			if (i>size)
			 break;
				 
				 // Confidence is (100 - key) / 100; key 20 gives 0.8, and key 100 gives 0.
				 float conf = 100-mp.getKey();
				 if (conf != 0)
					 conf = conf/100;
			
				 ResultItemType rit = ResultItemType.Factory.newInstance();  
				 rit.setRank(BigInteger.valueOf(i));
				 rit.setRecordNumber(BigInteger.valueOf(i));
				 rit.setConfidence(conf); 
				 
				 ResultItemType.MediaResource mr = rit.addNewMediaResource();
				 XmlCursor cursor2 = mr.newCursor();
				 // Writes the map value as the text content of the MediaResource element.
				 cursor2.setTextValue(mp.getValue());
				 
				 b.add(rit);
				 cursor2.dispose();
			i++; 
		}
		
		// The header cursor is released only at the end, after all output has been built.
		cursor.dispose();
		return newMPQF.toString();
		
	}
	
	
	
	
	/**
	 * Builds the MPQF result set as a string, keeping only the items
	 * whose confidence exceeds the query's threshold.
	 * 
	 * @return the MPQF output document
	 */
	
	public String marshalResultSet(){
		
		 
		
		
		StringBuffer sb = new StringBuffer();
		
		// Hand-built root tag; the mpqfID goes through escapeXml, so a null ID comes out as the
		// text null.
		String mpegQuery ="<MpegQuery" 
		+" mpqfID=\""+ escapeXml(qb.getMpqfID()) + "\"" 
 +" xmlns=\"urn:mpeg:mpqf:schema:2008\" " +
 "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
 "xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2004\" " +
 "xsi:schemaLocation=\"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd\"" +
">\n";
		
		
		String mpegQueryClosed = "</MpegQuery>";
		String queryOutput = "<Query>\n<Output>\n";
		String queryOutputClosed ="</Output>\n</Query>\n";
		sb.append(mpegQuery);
		sb.append(queryOutput);

		int i=1;
		Map.Entry<Float, String> mp;
		
		
		for (final Iterator<Map.Entry<Float, String>> it = rs.entrySet().iterator(); it.hasNext() ;)
		{
			
			mp = it.next();
			
				 // size limits emitted items rather than visited entries, because i rises only
				 // when an entry passes the threshold, which also keeps recordNumber and rank
				 // consecutive.
				 if (i > size)
					 break;
				 
				 float conf = 0;
					 if (mp.getKey() != 0){
					 // Scales the key by the number of indexes and caps the result at 1; key 1.5
					 // with 3 indexes gives 0.5, and key 6 gives 2, which becomes 1. A zero key
					 // keeps confidence 0.
					 conf = Math.abs(mp.getKey()/LFIndexRegister.getNumberOfIndexes());
					 if (conf > 1){
						 conf = 1;
					 }
					 }
					 
					 
					 // The comparison is strict, so with the default threshold of 0, entries with
					 // zero confidence are dropped.
					 if (conf > qb.getTreshold()){

					 String resultItem = "<ResultItem"
							 	+" xsi:type=\"ResultItemType\""
								+" recordNumber=\"" + (i) + "\""
								+" rank=\"" + (i)  + "\""
								+" confidence=\"" + (conf)	+ "\""
					 +">\n";


				 	
						 String mediaResource = "<MediaResource>";
						 // The media string is escaped, so characters such as & or < in it cannot
						 // break the surrounding markup.
						 mediaResource += escapeXml(mp.getValue());
						 mediaResource += "</MediaResource>\n";
						 
						 String resultItemClosed = "</ResultItem>\n";
						 
						 
						 sb.append(resultItem);
						 sb.append(mediaResource);
						 sb.append(resultItemClosed);
						i++; 
					 }
					
		}
		
		
		 
		 
		 sb.append(queryOutputClosed);
		sb.append(mpegQueryClosed);
		 return sb.toString();
	}
	
	
	
	public String marshalErrorOutput2(final String error){
		 
		
		final MpegQueryDocument newMPQF = MpegQueryDocument.Factory.newInstance();  
		final MpegQueryType mq = newMPQF.addNewMpegQuery(); 
		 
		XmlCursor cursor = mq.newCursor();
		cursor.toFirstContentToken();
		cursor.insertNamespace("", "urn:mpeg:mpqf:schema:2008");
		cursor.insertNamespace("mpeg7", "urn:mpeg:mpeg7:schema:2004");
		cursor.insertNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		cursor.insertAttributeWithValue(new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation"),
				"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd");



		// The -error suffix ties the reply to the same query ID; a null ID becomes null-error
		// through string concatenation.
		mq.setMpqfID(qb.getMpqfID() + "-error");
		
		final MpegQueryType.Query q = mq.addNewQuery();
		 
		OutputQueryType out = q.addNewOutput();
		
		// The error goes under SystemMessage/Exception here, whereas marshalErrorOutput writes it
		// under SystemMessage/Status.
		SystemMessageType sysm = out.addNewSystemMessage();
		InformationType inf =	sysm.addNewException();
		 inf.setCode(BigInteger.valueOf(ERROR_CODE));
		 inf.setDescription(error);
		
		
		
		
			cursor.dispose();
			return newMPQF.toString();
	}

	
	
	
	/**
	 * 
	 *  <MpegQuery  mpqfID="__SEARCH ID__-error"  
	 *  xmlns="urn:mpeg:mpqf:schema:2008" 
	 *  xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" 
	 *  xmlns:mpeg7="urn:mpeg:mpeg7:schema:2004" 
	 *  xsi:schemaLocation="urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd" 
	 *  >
	 *  
	 		<Query>
	     		<Output>
	    			<SystemMessage>
			     		<Status>
			     			<Code>__ERROR CODE__</Code>
			     			<Description>__DESCRIPTION__</Description>
			    		</Status>
			    	</SystemMessage>
			    </Output>
		    </Query>
		    	
		</MpegQuery>
	 *   
	 * 
	 * @return the MPQF error document
	 */
public String marshalErrorOutput(final String error){
		
		StringBuffer sb = new StringBuffer();
		
		String mpegQuery ="<MpegQuery "
		+" mpqfID=\"" + escapeXml(qb.getMpqfID()) + "-error\" "
		 +" xmlns=\"urn:mpeg:mpqf:schema:2008\" " +
		 "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
		 "xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2004\" " +
		 "xsi:schemaLocation=\"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd\"" +
		">\n";

		
		String mpegQueryClosed = "</MpegQuery>";
		String queryOutput = "<Query>\n<Output>\n";
		
		String sysMessageStatus = "<SystemMessage><Status>";
		
		String errorcode = 	"<Code>" + ERROR_CODE + "</Code>";
		// The message is escaped, so any markup it contains stays text inside Description.
		String errorDescription = "<Description>" + escapeXml(error) + "</Description>";
		String sysMessageStatusClosed = "</Status></SystemMessage>";
		String queryOutputClosed ="</Output>\n</Query>\n";
		
		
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
	
	
	
	/**
	 * Replaces the five XML special characters with entity references; String.valueOf turns a null
	 * input into the text null instead of throwing.
	 */
	private static String escapeXml(final String text){
		
		final String s = String.valueOf(text);
		final StringBuilder out = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++){
			final char c = s.charAt(k);
			switch (c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	private int calculateSize(final TreeMap<Float,String> rsz){
		
		int s = 0;
		if (qb.getRsSize() == null){
			s = rsz.size();
		}else{
			// BigInteger.compareTo returns 1 when the requested size is larger, so the limit
			// becomes the smaller of the request and the map size. For example, 10 entries with a
			// request of 25 give 10, and a request of 4 gives 4; a null request takes every entry.
			if (qb.getRsSize().compareTo(BigInteger.valueOf(rsz.size())) == 1)
				s = rsz.size();
			else
				s = qb.getRsSize().intValue();
		}
		
		return s;
	}
	
}
