/*
 * Copies the map's entries into a list, sorts them by comparing only their ParentChildrenBean
 * values with PCBComparator, and re-inserts them in that order. The input map is left as it was,
 * and the keys are kept unchanged.
 */
package eu.dornetix.kmi.cbse.fusion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders the fused groups by parent rank (PCBComparator), best rank first.
 */
final class Sorter {

	@SuppressWarnings("unchecked")
	static LinkedHashMap<String, ParentChildrenBean> sortHashMapByValuesD(HashMap<String, ParentChildrenBean> map) {
		List<Map.Entry<String, ParentChildrenBean>> entries = new ArrayList<Map.Entry<String, ParentChildrenBean>>(map.entrySet());
		final PCBComparator byRank = new PCBComparator();
		Collections.sort(entries, (a, b) -> byRank.compare(a.getValue(), b.getValue()));
		// A LinkedHashMap keeps insertion order, so iteration follows the sort. Collections.sort
		// is stable, so values that compare equal keep the HashMap's own iteration order.
		LinkedHashMap<String, ParentChildrenBean> sorted = new LinkedHashMap<String, ParentChildrenBean>();
		for (Map.Entry<String, ParentChildrenBean> e : entries)
			sorted.put(e.getKey(), e.getValue());
		return sorted;
	}
}
