/*
 * Runs every QueryBean in parallel, one pool thread per bean, each through a QueryExecutor that
 * appends to the shared result queue. It returns that same queue once all tasks finish, or throws
 * if the wait times out.
 */
package eu.dornetix.kmi.cbse.lookup;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class QueryProcessor {
    private QueryBean[] qb = null;
    private ConcurrentLinkedQueue<String> resultSets = null;

    public QueryProcessor() {

    }

    public QueryProcessor(QueryBean[] qb, ConcurrentLinkedQueue<String> qr){
        this.qb = qb;
        this.resultSets = qr;
    }

    public ConcurrentLinkedQueue getAllResultSets()throws Exception {

        ExecutorService threadExecutor = null;
        try{
            // The pool size equals the number of beans. An empty array makes newFixedThreadPool
            // throw IllegalArgumentException, and a null array fails on length.
            threadExecutor = Executors.newFixedThreadPool(qb.length,
                new ThreadFactory(){
                    public Thread newThread(Runnable r) {
                        Thread th = new Thread(r);
                        // Daemon threads let the JVM exit even if a query is still running after a
                        // timeout.
                        th.setDaemon(true);
                        return th;
                    }
                }
            );

            for(int i=0; i<qb.length; i++){
                threadExecutor.execute(new QueryExecutor(qb[i], resultSets));
            }

            // shutdown lets the submitted tasks finish but refuses new ones; awaitTermination can
            // only return true after it.
            threadExecutor.shutdown();
			
            // Wait until every query has run, for at most 18 seconds; a failed query adds nothing
            if(!threadExecutor.awaitTermination(300*60, TimeUnit.MILLISECONDS)){
                // The caller's queue may already hold results from finished queries, but this call
                // throws instead of returning them.
                throw new Exception("Some queries timed out");
            }
        }catch(Exception e){
            throw e;
        }finally{
            // Only clears the local reference; running tasks are not stopped.
            threadExecutor = null;
        }
        return resultSets;
    }
}
