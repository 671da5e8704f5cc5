package eu.dornetix.kmi.cbse.fusion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mpegMpqfSchema2008.MpegQueryType;

/**
 * This is the controller class for the Borda Fusion and will delegate the call
 * to the BordaFusion.java
 * 
 * @see BordaFusion
 */
public final class Fusion {

	/**
	 * putAll keeps only the last query's group for a shared key, so groups are not averaged across
	 * queries.
	 */
	public FusedRSBean doBordaFusion(List<MpegQueryType> queries) throws Exception{
		FusedRSBean fusedRSBean = null;
		List <MpegQueryType> mqt = queries;
		HashMap <String, ParentChildrenBean> pcMap = new HashMap <String, ParentChildrenBean>();
		List <FusedRSBean> fusedRS = new ArrayList <FusedRSBean>();
		
		for (int i = 0; i < mqt.size(); i++)
			pcMap.putAll(BordaFusion.getRankAvg(mqt.get(i)));	
		fusedRSBean = BordaFusion.getAvgAll(pcMap);
		return fusedRSBean;
	}

}
