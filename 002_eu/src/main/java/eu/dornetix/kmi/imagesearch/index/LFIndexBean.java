/*
 * Wraps a TreeMap from String keys to LFImageBean, so keys stay sorted; most methods pass straight
 * through to that map.
 */
package eu.dornetix.kmi.imagesearch.index;

import eu.dornetix.kmi.imagesearch.ISBean;

import java.util.Collection;
import java.util.TreeMap;

public class LFIndexBean extends ISBean {

    private TreeMap<String, LFImageBean> index = new TreeMap<String, LFImageBean>();

    public LFIndexBean() {
    }

    public LFIndexBean(TreeMap tm) {
        // Keeps the given map itself, not a copy, so outside changes to it show up here.
        index = tm;
    }

    /**
     * @return the index
     */
    public TreeMap getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(TreeMap index) {
        this.index = index;
    }

    public void clear() {
        index.clear();
    }

    @Override
    public Object clone() {
        // Returns a shallow TreeMap copy, not an LFIndexBean; the beans inside are shared.
        return index.clone();
    }

    public boolean containsKey(String key) {
        return index.containsKey(key);
    }

    public boolean containsValue(LFImageBean value) {
        return index.containsValue(value);
    }

    /**
     * Returns the lowest key in the index
     * @return
     */
    public String firstKey() {
        // TreeMap.firstKey throws NoSuchElementException on an empty index.
        return index.firstKey();
    }

    public LFImageBean get(String key) {
        return index.get(key);
    }

    public LFImageBean put(String key, LFImageBean value) {
        return index.put(key, value);
    }

    public LFImageBean remove(String key) {
        return index.remove(key);
    }

    public int size() {
        return index.size();
    }

    public Collection<LFImageBean> values() {
        return index.values();
    }
}
