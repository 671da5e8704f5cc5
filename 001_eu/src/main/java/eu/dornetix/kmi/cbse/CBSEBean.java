package eu.dornetix.kmi.cbse;

/**
 * Base of the dispatcher's beans: the service location that a bean is meant for and its type.
 */
public class CBSEBean {

	/**
	 * Both fields stay null until set, so a bean that was never filled in returns null from either
	 * getter.
	 */
	private String serviceLocation = null;
	private String type = null;

	public String getServiceLocation() {
		return serviceLocation;
	}

	public void setServiceLocation(String serviceLocation) {
		this.serviceLocation = serviceLocation;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
