/*
 * Parses raw MPQF result strings, fuses the video result sets with Borda fusion, and returns
 * everything as one concatenated string of XML documents. Sets are sorted by mpqfID. IDs
 * containing "error" are dropped. IDs ending in "-video" or "-video-fused" go to two separate
 * fusion lists. Any other set is copied through as given.
 */
package eu.dornetix.kmi.cbse.fusion;

import eu.dornetix.kmi.cbse.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import mpegMpqfSchema2008.MpegQueryDocument;
import mpegMpqfSchema2008.MpegQueryType;

public class FusionController {
	private Fusion fusion = null;
	private String []rs = null;
	private FusionResultSetMarshaller rsMarshaller = null;
	
	public FusionController(String[] resultSets){
		fusion = new Fusion();
		this.rs = resultSets;
		rsMarshaller = new FusionResultSetMarshaller();
		
	}
	
	public String callFusion() throws Exception{
		MpegQueryType tmpMqt = null;
		String results = "";
		List <MpegQueryType>mqtVideo = new ArrayList<MpegQueryType>();
		List <MpegQueryType>mqtFused = new ArrayList<MpegQueryType>();
		
		
		for (int i = 0; i < rs.length; i++){
			tmpMqt = (MpegQueryDocument.Factory.parse(rs[i])).getMpegQuery();
			// A missing mpqfID aborts the whole call, and the sets gathered so far are lost.
			if (tmpMqt.getMpqfID() == null)throw new Exception("Following mpqf does not contain mpqfID = "+tmpMqt.toString());
			else{
				if (!tmpMqt.getMpqfID().contains("error") && tmpMqt.getMpqfID().endsWith("-video"))
					mqtVideo.add(tmpMqt);
				else if (!tmpMqt.getMpqfID().contains("error") && tmpMqt.getMpqfID().endsWith("-video-fused"))
					mqtFused.add(tmpMqt);
				else if(!tmpMqt.getMpqfID().contains("error"))
					results+= rs[i];
			}		
		}
		// A lone video set has nothing to fuse with, so it is re-serialized unchanged. Fused sets
		// are fused again even when there is only one.
		if(!mqtVideo.isEmpty() && mqtVideo.size()>1)
			results += rsMarshaller.marshalResultSet(fusion.doBordaFusion(mqtVideo),"fused");
		else if(!mqtVideo.isEmpty()){
			MpegQueryDocument m = MpegQueryDocument.Factory.newInstance();
			m.setMpegQuery(mqtVideo.get(0));
			results+= m.toString();
		}
		if(!mqtFused.isEmpty())
			results += rsMarshaller.marshalResultSet(fusion.doBordaFusion(mqtFused),"fused");
		Logger.logCBSEInfo(results);
		return results;
	}
	
}
