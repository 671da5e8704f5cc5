package eu.dornetix.kmi.imagesearch.index;

/**
 * A Class for wrapping the image Features Fast index
 */
public final class LFIndex {

    private LFIndexBean index = null;
    private String indexType = null;
    private float indexAvg = 0f;
    private float indexStDev = 0f;
    private int subsetSize = 0;

    /**
     * Creates a new instance of LFIndex
     */
    public LFIndex() {
        // Average and standard deviation start at 1 as neutral values until the real constants are
        // computed. The no-argument form leaves index and type null.
        setIndexAvg(1f);
        setIndexStDev(1f);
    }

    /**
     * Creates a new instance of LFIndex with feature based index
     * @param type
     */
    public LFIndex(String type) {
        this.indexType = type;
        index = new LFIndexBean();
        setIndexAvg(1f);
        setIndexStDev(1f);
    }

    /**
     * Creates a new instance of LFIndex with feature based index
     * and an index set sample size
     * @param type
     * @param subsetSize
     */
    public LFIndex(String type, int subsetSize) {
        this.indexType = type;
        this.subsetSize = subsetSize;
        // A subset size of 0 is the default when none is given.
        index = new LFIndexBean();
        setIndexAvg(1f);
        setIndexStDev(1f);
    }

    /**
     * @return the index
     */
    public LFIndexBean getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(LFIndexBean index) {
        this.index = index;
    }

    /**
     * @return the indexType
     */
    public String getIndexType() {
        return indexType;
    }

    /**
     * @param indexType the indexType to set
     */
    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    /**
     * @return the indexAvg
     */
    public float getIndexAvg() {
        return indexAvg;
    }

    /**
     * @param indexAvg the indexAvg to set
     */
    public void setIndexAvg(float indexAvg) {
        this.indexAvg = indexAvg;
    }

    /**
     * @return the indexStDev
     */
    public float getIndexStDev() {
        return indexStDev;
    }

    /**
     * @param indexStDev the indexStDev to set
     */
    public void setIndexStDev(float indexStDev) {
        this.indexStDev = indexStDev;
    }

    /**
     * @return the subsetSize
     */
    public int getSubsetSize() {
        return subsetSize;
    }

    /**
     * @param subsetSize the subsetSize to set
     */
    public void setSubsetSize(int subsetSize) {
        this.subsetSize = subsetSize;
    }
}
