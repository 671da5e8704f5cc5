/*
 * Holds one fused group: its parent ID, its member items, each member's confidence, the running
 * sum of those confidences, and the averaged parent rank. BordaFusion and Fusion fill it, and the
 * marshaller divides totalConf by the confidence list size. Every constructor sets id to "0".
 */
package eu.dornetix.kmi.cbse.fusion;

import java.util.ArrayList;
import java.util.List;

public class ParentChildrenBean {
	private String id = null;
	private String parent = null;
	private float parentRank = 0;
	private List <ChildBean> children = null;
	private List <Float> confidence = null;
	private float totalConf = 0;
	
	public ParentChildrenBean(){
		this.setChildren(new ArrayList<ChildBean>());
		this.setConfidence(new ArrayList<Float>());
		this.setId("0");
	}
	public ParentChildrenBean(String p){
		this.setParent(p);
		this.setChildren(new ArrayList<ChildBean>());
		this.setConfidence(new ArrayList<Float>());
		this.setId("0");
	}
	/**
	 * Keeps the caller's lists themselves, so later changes the caller makes to them show here.
	 */
	public ParentChildrenBean(String p, List<ChildBean> c, List<Float>f){
		this.setParent(p);
		this.setChildren(c);
		this.setConfidence(f);
		this.setId("0");
	}
	
	/**
	 * Call this together with adding to the confidence list, so the sum matches the list the
	 * marshaller averages over.
	 */
	public void addTotalConf(float f){
		this.totalConf += f;
	}
	
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public List<ChildBean> getChildren() {
		return children;
	}
	public void setChildren(List<ChildBean> children) {
		this.children = children;
	}
	public List<Float> getConfidence() {
		return confidence;
	}
	public void setConfidence(List<Float> confidence) {
		this.confidence = confidence;
	}
	public float getTotalConf() {
		return totalConf;
	}
	public void setTotalConf(float totalConf) {
		this.totalConf = totalConf;
	}
	public float getParentRank() {
		return parentRank;
	}
	public void setParentRank(float parentRank) {
		this.parentRank = parentRank;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
}
