package eu.dornetix.kmi.imagesearch.index;

import java.util.Comparator;

/**
 * Orders LFImageBeans by their distance to the origin, then by media ID.
 * 
 */
public final class LFImageComparator implements Comparator{

	/**
	 * Default constructor
	 */
	public LFImageComparator(){
		super();
	}
	
	/**
	 * @param ob1
	 * @param ob2
	 */
	public int compare(Object ob1, Object ob2) {
		if(ob1 instanceof LFImageBean && ob2 instanceof LFImageBean){
			float f1 = ((LFImageBean)ob1).getLfODistance();
			float f2 = ((LFImageBean)ob2).getLfODistance();
			if(f1>f2){
				return 1;
			} else if (f1<f2){
				return -1;
			}else {
				// Equal distances are ordered by media ID, so only the same image compares as equal.
				return ((LFImageBean)ob1).getMediaID().compareTo(((LFImageBean)ob2).getMediaID());
			}
		} else {
			// A pair that includes a non-LFImageBean, or null, compares as equal.
			return 0;
		}
	}
}
