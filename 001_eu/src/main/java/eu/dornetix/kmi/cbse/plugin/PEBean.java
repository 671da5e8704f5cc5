package eu.dornetix.kmi.cbse.plugin;

import eu.dornetix.kmi.cbse.CBSEBean;

/**
 * This class extends the CBSEBean class, and is responsible 
 * to hold the information of a webservice.
 */
public class PEBean extends CBSEBean {
	/**
	 * Both stay null until set by a setter or by the four-argument constructor, and a null
	 * endpoint reaches the SOAP stub unchanged.
	 */
	private String wsEndPoint = null;
	private String wsNamespace = null;
	/**
	 * Default Constructor.
	 */
	public PEBean() {
	}
	/**
	 * Creates a PEBean from a service location, WS endpoint, WS namespace and type.
	 */
	public PEBean(final String sl, final String wsep, final String wsns, final String criteria) {
		super.setServiceLocation(sl);
		super.setType(criteria);
		this.setWsEndPoint(wsep);
		this.setWsNamespace(wsns);
	}
	/**
	 * Returns the endpoint of a WS from a PEBean object.
	 */
	public String getWsEndPoint() {
		return wsEndPoint;
	}
	/**
	 * Sets the endpoint for a WS of a PEBean object.
	 */
	public void setWsEndPoint(String wsEndPoint) {
		this.wsEndPoint = wsEndPoint;
	}
	/**
	 * Returns the namespace of a WS from a PEBean object.
	 */
	public String getWsNamespace() {
		return wsNamespace;
	}
	/**
	 * Sets the namespace for a WS of a PEBean object.
	 */
	public void setWsNamespace(String wsNamespace) {
		this.wsNamespace = wsNamespace;
	}
	/**
	 * Converts the PEBean class to string according to the
	 * fields of the PEBean. Overridden from Object class.
	 */
	 @Override
	 public String toString() {
	   return super.toString() + " " 
	   					+ "wsEndPoint=" + this.wsEndPoint + " " 
	   					+ "wsNamespace=" + this.wsNamespace;
	 }
}
