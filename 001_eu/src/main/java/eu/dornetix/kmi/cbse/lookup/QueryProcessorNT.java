/*
 * Runs each QueryBean one after another on the caller's thread through QueryExecutorNT and returns
 * the shared queue with results in bean order; the first failing query throws and skips the rest.
 */
package eu.dornetix.kmi.cbse.lookup;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class QueryProcessorNT {
    private QueryBean[] qb = null;
    private ConcurrentLinkedQueue<String> resultSets = null;

    public QueryProcessorNT() {

    }

    public QueryProcessorNT(QueryBean[] qb, ConcurrentLinkedQueue<String> qr){
        this.qb = qb;
        this.resultSets = qr;
    }

    public ConcurrentLinkedQueue getAllResultSets()throws Exception {
        for(int i=0; i<qb.length; i++){
            new QueryExecutorNT(qb[i], resultSets);
        }
        return resultSets;
    }
}
