/*
 * Carries one MPQF query string with the service location that picks the engine to run it, tagged
 * with the type querybean.
 */
package eu.dornetix.kmi.cbse.lookup;

import eu.dornetix.kmi.cbse.CBSEBean;

public final class QueryBean extends CBSEBean {
	
	private String mpqfQuery = null;	

	public QueryBean(String mq, String sl){
		super.setServiceLocation(sl);
		super.setType("querybean");
		mpqfQuery = mq;
	}

	public String getMpqfQuery() {
		return mpqfQuery;
	}

	public void setMpqfQuery(String mpqfQuery) {
		this.mpqfQuery = mpqfQuery;
	}

}
