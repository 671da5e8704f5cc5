/*
 * Groups the result items of MPQF query outputs by the part of each media resource before its
 * first colon, and gives each group the mean of its members' ranks. getRankAvg builds one
 * ParentChildrenBean per group from a single query, collecting each member's suffix, confidence
 * and rank. getAvgAll turns a map of such groups into a FusedRSBean ordered by Sorter. Fusion
 * merges the groups of several queries before handing them to getAvgAll.
 */
package eu.dornetix.kmi.cbse.fusion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mpegMpqfSchema2008.MpegQueryType;
import mpegMpqfSchema2008.ResultItemBaseType;
import mpegMpqfSchema2008.ResultItemType;

/**
 * Borda Fusion
 */
final class BordaFusion {

    final static HashMap<String, ParentChildrenBean> getRankAvg(MpegQueryType mqt) throws Exception {
    	List <ResultItemBaseType> ritbl = mqt.getQuery().getOutput().getResultItemList();
    	HashMap <String, ParentChildrenBean> pcMap = new HashMap<String, ParentChildrenBean>();
    	ParentChildrenBean pcb = null;
    	int rank = 0;
    	
    	for (ResultItemBaseType base : ritbl){
    		// Every item must be a ResultItemType; another subtype makes the cast throw
    		// ClassCastException. Only the first media resource of each item is read.
    		ResultItemType item = (ResultItemType) base;
    		ResultItemType.MediaResource mr = item.getMediaResourceArray(0);
    		// Media resources must look like "group:item"; without a colon, indexOf gives -1 and
    		// substring throws, failing the whole call.
    		String vid = mr.getStringValue().substring(0, mr.getStringValue().indexOf(":"));
    		// A group is built once, from its first item in list order; its later items are
    		// gathered by the inner loop.
    		if (pcMap.containsKey(vid))
    			continue;
    		String vid_frame = mr.getStringValue();
    		rank = item.getRank().intValue();
    		pcb = new ParentChildrenBean(vid);
    		pcb.getChildren().add(new ChildBean(mr.getStringValue().substring(mr.getStringValue().indexOf(":")+1, mr.getStringValue().length()), item.getConfidence(), item.getRank().intValue()));
    		pcb.getConfidence().add(item.getConfidence());
    		pcb.addTotalConf(item.getConfidence());
    		
    		int count = 1;
        	for (ResultItemBaseType innerBase : ritbl){
        		ResultItemType rr = (ResultItemType) innerBase;
        		ResultItemType.MediaResource mr2 = rr.getMediaResourceArray(0);
        		String vid2 = mr2.getStringValue().substring(0, mr2.getStringValue().indexOf(":"));
        		// Skips the first item, already added above; any other entry with exactly the same
        		// full string is skipped as well.
        		if (mr2.getStringValue().equals(vid_frame))
        			continue;
        		if (vid2.equals(vid)){
        			rank += rr.getRank().intValue();
        			count++;
        			String child = mr2.getStringValue().substring(mr2.getStringValue().indexOf(":")+1, mr2.getStringValue().length());
        			pcb.getChildren().add(new ChildBean(child, rr.getConfidence(), rr.getRank().intValue()));
        			pcb.getConfidence().add(rr.getConfidence());
        			pcb.addTotalConf(rr.getConfidence());
        		}
        	}
    			// The float cast avoids integer division: ranks 1, 4 and 8 give 13 / 3 = 4.33, not
    			// 4.
    			pcb.setParentRank((float) rank / count);
    			pcMap.put(vid, pcb);
    	}
    	
		return pcMap;
    } 
    
    /**
     * Sorts the groups by parent rank into a fused result; an empty input map gives an empty
     * result.
     */
    final static FusedRSBean getAvgAll(HashMap <String, ParentChildrenBean> pcbHM)throws Exception {
    	HashMap <String, ParentChildrenBean> rs = new HashMap<String, ParentChildrenBean>();
    	float rank = 0;
    	for (Iterator<Map.Entry<String, ParentChildrenBean>> it1 = pcbHM.entrySet().iterator(); it1.hasNext();){
    		Map.Entry<String, ParentChildrenBean> mp = it1.next();
    		String vid = mp.getKey();
    		if (rs.containsKey(mp.getKey()))
    			continue;
    		rank = mp.getValue().getParentRank();
    		float count = 1f;
    		for (Iterator<Map.Entry<String, ParentChildrenBean>> it2 = pcbHM.entrySet().iterator(); it2.hasNext();){
    			Map.Entry<String, ParentChildrenBean> mp2 = it2.next();
    			if (mp.equals(mp2))
    				continue;
    			if (mp2.getKey().equals(mp.getKey())){
    				rank += mp2.getValue().getParentRank();
    				count++;
    			}	
    		}
    		mp.getValue().setParentRank(rank/count);
    		rs.put(vid, mp.getValue());
    	}
    	
    	// Empty input stops here and yields an empty FusedRSBean without calling Sorter.
    	if (!rs.isEmpty()){
    		return new FusedRSBean(Sorter.sortHashMapByValuesD(rs));
    	}
		return new FusedRSBean();
    } 
}
