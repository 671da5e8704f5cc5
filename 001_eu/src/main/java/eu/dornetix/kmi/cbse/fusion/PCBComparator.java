/*
 * Compares ParentChildrenBean objects by their float parent rank; a pair where either object is of
 * another type counts as equal.
 */
package eu.dornetix.kmi.cbse.fusion;

import java.util.Comparator;

/**
 * Orders by ascending parent rank.
 */
class PCBComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		if (o1 instanceof ParentChildrenBean && o2 instanceof ParentChildrenBean){
			float s1 = ((ParentChildrenBean)o1).getParentRank();
			float s2 = ((ParentChildrenBean)o2).getParentRank();

			if (s1 > s2) return 1;
			else if (s1 < s2) return -1;
			else
				return 0;
		}
		else return 0;
	}
	
}
