/*
 * Runs one QueryBean against a search service chosen by substring match on its service location,
 * and adds the returned result string to a shared queue. It is the Runnable used in
 * QueryProcessor's pool, and run logs any failure instead of rethrowing it. Known service names
 * map to fixed WSClients calls. Any other location is checked against the keys of the
 * plugged-engine map.
 */
package eu.dornetix.kmi.cbse.lookup;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.logger.Logger;
import eu.dornetix.kmi.cbse.plugin.PEBean;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

final class QueryExecutor implements Runnable{
	private CBSEWebServicesClients wsc = null;
	private ConcurrentLinkedQueue<String> resultSets = null;
	private QueryBean qb = null;	

	QueryExecutor(QueryBean qb, ConcurrentLinkedQueue<String> rs){
		this.resultSets = rs;
		this.qb = qb;
		// Each executor gets its own WSClients instance.
		this.wsc = new WSClients();
	}

	public void run() {
		try {
			runMe();
		} catch (Exception e) {
			// Catching here keeps the exception inside the pool thread; the caller gets the other
			// queries' results without this one.
			Logger.logCBSEError(e, this.qb.getMpqfQuery(), "QueryExecutor");
		}
	}

	/**
	 * The method lock covers only this instance. The lock on resultSets, a queue shared by every
	 * executor of one QueryProcessor call, makes their service calls run one at a time even across
	 * pool threads.
	 */
	private synchronized void runMe() throws Exception{
		synchronized(resultSets){
			// Inline-subset is tested before music-search-signature because any location
			// containing the longer name also contains the shorter one; swapping them would route
			// inline-subset queries to musicSearchSignature.
			if (this.qb.getServiceLocation().contains("music-search-signature-inline-subset")){
				resultSets.add(wsc.musicSearchSignatureInlineSubset(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("music-search-signature")){
				resultSets.add(wsc.musicSearchSignature(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("music-search-mediaid")){
				resultSets.add(wsc.musicSearchMediaId(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("image-search-mediaid")){
				resultSets.add(wsc.imageSearchMediaId(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("image-search-feature")){
				resultSets.add(wsc.imageSearchFeature(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("fingerprint-search-id")){
				resultSets.add(wsc.fingerprintSearchId(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("fingerprint-search-media")){
				resultSets.add(wsc.fingerprintSearchMedia(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("fingerprint-search-signature-file")){
				resultSets.add(wsc.fingerprintSearchSignatureFile(this.qb.getMpqfQuery()));
			}else if(this.qb.getServiceLocation().contains("fingerprint-search-signature-inline")){
				resultSets.add(wsc.fingerprintSearchSignatureInline(this.qb.getMpqfQuery()));
			}else{
				int flag = 0;
				Iterator<Map.Entry<String,PEBean>> it = _CBSE.getPluggedEngines().entrySet().iterator();
				// Every plugged engine whose key occurs in the location is called and adds its own
				// result, so one query can add several result strings.
				while (it.hasNext()) {
					Map.Entry<String,PEBean> mp = it.next();
					String serviceId = mp.getKey();
					if(this.qb.getServiceLocation().contains(serviceId)){
						resultSets.add(wsc.pluggedSearchEngine(this.qb, _CBSE.getPluggedEngines().get(serviceId)));
						flag = 1;
					}
				}				
				// With no matching engine the exception reaches run, which logs it; nothing is
				// added.
				if(flag != 1){
					throw new Exception("Invalid serviceid locator");
				}
			}
		}
	}


}
