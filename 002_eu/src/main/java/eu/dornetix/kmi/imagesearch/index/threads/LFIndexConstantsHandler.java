/*
 * Runs a background thread that keeps one feature's normalisation constants up to date: the
 * average and standard deviation of squared-chord distances between images in that feature's
 * in-memory index. Each pass of run calls setRunIt, which re-reads the LFIndex from
 * LFIndexRegister, resizes the sampling subset and decides whether the constants need recomputing.
 * When they do, runMe samples a subset, computes the pairwise distances and writes the average and
 * deviation back onto the shared LFIndex. The thread then sleeps and repeats until shutDown sets
 * the done flag.
 */
package eu.dornetix.kmi.imagesearch.index.threads;

import eu.dornetix.kmi.imagesearch.index.LFImageBean;
import eu.dornetix.kmi.imagesearch.index.LFImageComparator;
import eu.dornetix.kmi.imagesearch.index.LFIndex;
import eu.dornetix.kmi.imagesearch.index.LFIndexRegister;

import java.util.Iterator;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import uk.ac.open.kmi.dissimilaritymeasures.GeometricMeasures;

public final class LFIndexConstantsHandler extends Thread {

	private String feature = null;
	private int subsetSize = SUBSETSIZE;
	/**
	 * Index size at the last recompute baseline, compared against the current size to detect
	 * growth.
	 */
	private int indexSize = 0;
	private LFIndex lfi = null;
	private boolean runIt = false;
	private volatile boolean done = false;
	private static final int SUBSETSIZE = 1000;
	

	/**
	 * The register must already hold an LFIndex for this feature, or the lookup yields null and
	 * the next line throws. The subset is clamped to the index size, so an index of 40 entries
	 * with a requested subset of 100 gets a subset of 40.
	 */
	public LFIndexConstantsHandler(String feature, int subsetSize) {

		this.feature = feature;
		this.subsetSize = subsetSize;
		
		lfi = LFIndexRegister.getRegister().get(this.feature);	
		if(lfi.getSubsetSize() == 0) lfi.setSubsetSize(this.subsetSize);
	
		if(lfi.getIndex().size() < this.subsetSize) {
			 this.subsetSize = lfi.getIndex().size();
			 lfi.setSubsetSize(this.subsetSize);
		}	
		indexSize = lfi.getIndex().size();
	}
	
	public LFIndexConstantsHandler(LFIndex index) {
		
		lfi = index;
		this.feature = lfi.getIndexType();
		this.subsetSize = lfi.getSubsetSize();
		indexSize = lfi.getIndex().size();		
	}
	
	/**
	 * Below 1000 entries the whole index is sampled, so 250 entries give a subset of 250. Above
	 * 1000 the subset is capped at 1000. At exactly 1000 the current subset size is kept.
	 */
	private void setIndexSubsetSize() {
		
		if(lfi.getIndex().size() == this.subsetSize) return;
		if(lfi.getIndex().size() < SUBSETSIZE) {
			this.subsetSize = lfi.getIndex().size();
			lfi.setSubsetSize(this.subsetSize);
			}
		else if(lfi.getIndex().size() > SUBSETSIZE) {
			lfi.setSubsetSize(SUBSETSIZE); 
			this.subsetSize = SUBSETSIZE;
			}
		else {
			lfi.setSubsetSize(this.subsetSize);
			}
	}
	
	/**
	 * A recompute is requested when the constants are the 1/1 placeholders or both NaN, or when
	 * the index has grown to more than three times the baseline. For example, a baseline of 100
	 * and a new size of 301 triggers a run and moves the baseline to 301. If an exception occurs,
	 * runIt keeps its previous value.
	 */
	private void setRunIt() {
		
		try {
			lfi = LFIndexRegister.getRegister().get(this.feature);
			int newSize = lfi.getIndex().size();

			setIndexSubsetSize();
			if((lfi.getIndexStDev() == 1) &&
				lfi.getIndexAvg() == 1 )	{
				runIt = true;
				if(indexSize*3 < newSize) indexSize = newSize;
			} 
			else if(Float.isNaN(lfi.getIndexStDev()) &&
					Float.isNaN(lfi.getIndexAvg()) ) {
				runIt = true;
				if(indexSize*3 < newSize) indexSize = newSize;
			}	
			else if(indexSize*3 < newSize) {
				indexSize = newSize;
				runIt = true;
			}
			else runIt = false;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void run() {

		while(!this.done) {
			
			setRunIt();
			if(runIt == true) {
				try {
					runMe();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {
				/* 
				 * set the thread to sleep for 20 minutes
				 */
				Thread.sleep(1200000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 	
		}
	}
	
	/*
	 * get the summary stats for the newly indexes images. the average distance and the stdev
	 * values need to be stored in the respective index
	 * 
	 */
	private synchronized void runMe() throws Exception {
		// Distances are collected in a TreeSet, so repeated values, including the zero
		// self-distances, count only once in the average and deviation. An index under 10 entries
		// gets 1/1 again, which setRunIt treats as pending, so small indexes are recomputed on
		// every cycle.
		TreeSet<Float> subsetDist = null;
		Float[] f = null; 
		try {		
			subsetDist = calculatePWDistances(lfi.getIndex().getIndex());
			f = subsetDist.toArray(new Float[subsetDist.size()]);
			if(lfi.getIndex().size() < 10)
			{
				lfi.setIndexAvg(1);
		        lfi.setIndexStDev(1);
			}
			else
			{
			        
	    			lfi.setIndexAvg(calculateAvg(f));
	    	        lfi.setIndexStDev(calculateStDev(f));
			}
	        System.out.println();
	        System.out.println( " feature = " + this.feature + " Average = " + lfi.getIndexAvg()); 
	        System.out.println( " feature = " + this.feature + " ST DEV = " + lfi.getIndexStDev()); 
	        System.out.println();
			System.out.println("AFTER NORMALISATION " + " INDEX == " + this.feature + " size == " + lfi.getIndex().size() + " AVG == " + lfi.getIndexAvg() + 
					" ST DEV == " + lfi.getIndexStDev() + " SUBSETSIZE == " + lfi.getSubsetSize());
			runIt = false;
	 	} finally {
			subsetDist = null;
			f = null; 
		}
	}
	

	/*
	 * caclculates the stdeviation of the given set
	 * 	
	 */
	public float calculateStDev(Float[] index) {

		return (float) Math.sqrt(variance(index));
	}
	
	/*
	 * caclculates the average of the given set
	 * 	
	 */
	public float calculateAvg(Float[] index) {
	
		double avg = 0;  
		
		// An empty array gives 0/0, which is NaN, so 0 is returned instead.
		for (float f : index)  
		{  
			avg += f;  
		}  
		float result = (float) (avg/index.length); 
		if (!Float.isNaN(result)) return result;
		else return 0;
	}
		
	/*
	 * Calculate pairwise distances between the images of a subset of the index, 
	 * using the squared chord measure. 
	 * 
	 */
	public synchronized TreeSet<Float> calculatePWDistances(
			TreeMap<String, LFImageBean> indexMap) {
		// Every ordered pair is compared, including each image with itself, so a subset of k
		// images costs k*k distance calls, one million for k = 1000. Any failure is rethrown as an
		// unchecked exception.
		float tmp = 0;
		
		LFImageBean b = null;
		LFImageBean d = null;
		Iterator<LFImageBean> it1 = null;
		Iterator<LFImageBean> it2 = null;
		TreeSet<LFImageBean> subset = null;
		TreeSet<Float> pwDist = null;
		
		try {
			pwDist = new TreeSet<Float>();
			synchronized(indexMap){
				subset = getIndexSubset(indexMap);
			}
			it1 = subset.iterator();
			while(it1.hasNext()) {
				b = it1.next();
				it2 = subset.iterator();
				while(it2.hasNext()) {
					d = it2.next();
					/*
					 * compute distances
					 */
					
					tmp = GeometricMeasures.SquaredChord(b.getLfFloatValue(),d.getLfFloatValue());
					
					pwDist.add(tmp);
				}
			}
		} catch(Exception exp) {
			exp.printStackTrace();
			throw new RuntimeException(exp);
		} finally{
			subset = null;
		}
		return pwDist;
	}

	/*
	 * Get a subset of the index on which the distances are evaluated. 
	 * The method is synch since while the subset is change, the index needs to be
	 * protected from both read and write.
	 */
	private synchronized TreeSet<LFImageBean> getIndexSubset(TreeMap<String, LFImageBean> index) throws Exception {
		LFImageBean b = null;
		Random generator = null; 
		Vector<LFImageBean> v = null;
		TreeSet<LFImageBean> indexSubset = null;
		try {
			synchronized(index){
				v = new Vector<LFImageBean>(index.values());
				indexSubset = new TreeSet<LFImageBean>(new LFImageComparator());
				
				// When the index is larger than the subset, positions are drawn at random with
				// replacement until the set holds subsetSize beans. Beans that LFImageComparator
				// considers equal are added only once, so a repeated draw does not raise the
				// count.
				if(index.size() <= subsetSize) {
					indexSubset.addAll(v);
					return indexSubset;
				}

				generator = new Random(); 
				while(indexSubset.size() < subsetSize) {
					int key = generator.nextInt(index.size());	
					if(v.elementAt(key) != null) {
						b = v.elementAt(key);
						indexSubset.add(b);
					}
				}
			}
		} catch(Exception exp) {
			exp.printStackTrace();
			throw exp;
		} finally{
			v = null;
		}
		return indexSubset;
	}
	
	/**
	 * Uses Welford's running update and returns the sample variance. For the values 1 and 3, mean
	 * becomes 2 and s becomes 2, so the result is 2/1 = 2. A single value gives 0/0, which is NaN.
	 */
	private double variance(Float[] index) {
		
	    /*
	     *  Based on 
	     * 
		 *      var_n = var_(n-1) + (x_n - mean_(n-1)) * (x_n - mean_n)
		 * 
		 * Initialize: var_0 = 0, mean_0 = 0
		 * 
		 * Then the variance is var_n/(n-1) 
		 */
		long n = 0;
		double mean = 0;
		double s = 0.0;
		
		for (float f : index) {
			double x = f;
		    n++;
		    double delta = x - mean;
		    mean += delta / n;
		    s += delta * (x - mean);
		}
		return (s / (n - 1));
	}
	
	public void shutDown(){
		// The run loop reads it only after the up to 20-minute sleep.
		this.done = true;
	}
}
