package eu.dornetix.kmi.cbse.fusion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mpegMpqfSchema2008.MpegQueryType;

/**
 * This is the controller class for the Borda Fusion and will delegate the call
 * to the BordaFusion.java
 * 
 * @see BordaFusion
 */
public final class Fusion {

	/**
	 * A group found in several queries gets the mean of its ranks there and all of its items.
	 */
	public FusedRSBean doBordaFusion(List<MpegQueryType> queries) throws Exception{
		HashMap <String, ParentChildrenBean> pcMap = new HashMap <String, ParentChildrenBean>();
		
		HashMap <String, Integer> queriesPerGroup = new HashMap <String, Integer>();
		for (int i = 0; i < queries.size(); i++)
			for (Map.Entry<String, ParentChildrenBean> e : BordaFusion.getRankAvg(queries.get(i)).entrySet()) {
				ParentChildrenBean pcb = pcMap.putIfAbsent(e.getKey(), e.getValue());
				int n = queriesPerGroup.merge(e.getKey(), 1, Integer::sum);
				if (pcb == null)
					continue;
				pcb.setParentRank(pcb.getParentRank() + (e.getValue().getParentRank() - pcb.getParentRank()) / n);
				pcb.getChildren().addAll(e.getValue().getChildren());
				pcb.getConfidence().addAll(e.getValue().getConfidence());
				pcb.addTotalConf(e.getValue().getTotalConf());
			}
		return BordaFusion.getAvgAll(pcMap);
	}

}
