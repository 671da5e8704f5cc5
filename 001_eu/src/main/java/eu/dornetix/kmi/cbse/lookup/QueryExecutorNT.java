/*
 * A synchronous form of QueryExecutor. The constructor itself calls the service named by the
 * QueryBean's location and appends the result to the shared queue. Creating an instance therefore
 * performs the query, and any failure is thrown to whoever constructs it.
 */
package eu.dornetix.kmi.cbse.lookup;

import java.util.concurrent.ConcurrentLinkedQueue;

final class QueryExecutorNT{
    private CBSEWebServicesClients wsc = null;
    private ConcurrentLinkedQueue<String> resultSets = null;
    private QueryBean qb = null;	

    QueryExecutorNT(QueryBean qb, ConcurrentLinkedQueue<String> rs) throws Exception{
        this.resultSets = rs;
        this.qb = qb;
        this.wsc = new WSClients();
        // The query runs before the constructor returns; if it throws, nothing is added to the
        // queue.
        runMe();
    }

    protected synchronized void runMe() throws Exception{
        synchronized(resultSets){
            // Exact equals is used, so test order does not matter here, unlike QueryExecutor. The
            // location must be exactly one of the nine names, and plugged engines are never
            // consulted.
            if(this.qb.getServiceLocation().equals("music-search-signature")){
                resultSets.add(wsc.musicSearchSignature(this.qb.getMpqfQuery()));
            }else if (this.qb.getServiceLocation().equals("music-search-signature-inline-subset")){
                resultSets.add(wsc.musicSearchSignatureInlineSubset(this.qb.getMpqfQuery()));
            }else if(this.qb.getServiceLocation().equals("music-search-mediaid")){
                resultSets.add(wsc.musicSearchMediaId(this.qb.getMpqfQuery()));
            }else if(this.qb.getServiceLocation().equals("image-search-mediaid")){
                resultSets.add(wsc.imageSearchMediaId(this.qb.getMpqfQuery()));
            }else if(this.qb.getServiceLocation().equals("image-search-feature")){
                resultSets.add(wsc.imageSearchFeature(this.qb.getMpqfQuery()));
            }else if(this.qb.getServiceLocation().equals("fingerprint-search-id")){
                resultSets.add(wsc.fingerprintSearchId(this.qb.getMpqfQuery()));
            }else if(this.qb.getServiceLocation().equals("fingerprint-search-media")){
                resultSets.add(wsc.fingerprintSearchMedia(this.qb.getMpqfQuery()));
            }else if(this.qb.getServiceLocation().equals("fingerprint-search-signature-file")){
                resultSets.add(wsc.fingerprintSearchSignatureFile(this.qb.getMpqfQuery()));
            }else if(this.qb.getServiceLocation().equals("fingerprint-search-signature-inline")){
                resultSets.add(wsc.fingerprintSearchSignatureInline(this.qb.getMpqfQuery()));
            }else{
                // Reached by any other value, including a known name with extra text around it.
                throw new Exception("Invalid service locator");
            }
        }
    }
}
