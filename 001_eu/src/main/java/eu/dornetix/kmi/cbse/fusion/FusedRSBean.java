/*
 * Wraps the ordered group-ID-to-ParentChildrenBean map that fusion produces; the marshaller writes
 * groups in this map's iteration order.
 */
package eu.dornetix.kmi.cbse.fusion;

import java.util.LinkedHashMap;

public class FusedRSBean {
	private LinkedHashMap<String, ParentChildrenBean> results = null;
	
	public FusedRSBean(){
		this.setResults(new LinkedHashMap<String, ParentChildrenBean>());
	}
	
	
	public FusedRSBean(LinkedHashMap<String, ParentChildrenBean> rs){
		this.setResults(rs);
	}


	public LinkedHashMap<String, ParentChildrenBean> getResults() {
		return results;
	}


	public void setResults(LinkedHashMap<String, ParentChildrenBean> results) {
		this.results = results;
	}
	
	
}
