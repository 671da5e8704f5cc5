/*
 * Holds one member of a group: the media resource text after its first colon, with the confidence
 * and rank it had in its source result list.
 */
package eu.dornetix.kmi.cbse.fusion;

public class ChildBean {
	private String child = null;
	private float confidence = 0;
	private int rank = 0;
	
	public ChildBean(String id, float c, int r){
		this.child = id;
		this.confidence = c;
		this.rank = r;
	}

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
	}

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(float confidence) {
		this.confidence = confidence;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
	
	
}
