package eu.dornetix.kmi.cbse.lookup;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class QueryProcessor {
    private QueryBean[] qb = null;
    private ConcurrentLinkedQueue<String> resultSets = null;

    public QueryProcessor() {

    }

    /**
     * The queue is shared with the caller, and results are appended to it in the order they
     * complete, not in the order of the beans.
     */
    public QueryProcessor(QueryBean[] qb, ConcurrentLinkedQueue<String> qr){
        this.qb = qb;
        this.resultSets = qr;
    }

    /**
     * One pool thread is created per bean, so an empty bean array makes newFixedThreadPool throw
     * IllegalArgumentException.
     */
    public ConcurrentLinkedQueue getAllResultSets()throws Exception {

        ExecutorService threadExecutor = null;
        try{
            threadExecutor = Executors.newFixedThreadPool(qb.length,
                new ThreadFactory(){
                    public Thread newThread(Runnable r) {
                        Thread th = new Thread(r);
                        // Daemon threads keep a stuck remote call from holding the JVM open after
                        // a timeout.
                        th.setDaemon(true);
                        return th;
                    }
                }
            );

            for(int i=0; i<qb.length; i++){
                threadExecutor.execute(new QueryExecutor(qb[i], resultSets));
            }

            threadExecutor.shutdown();
			
            // Poll every 200 ms until all results are in, for at most 18 seconds
            int i=0;
            // This waits until the queue size equals the bean count. A failed query adds nothing,
            // so it ends in the timeout, and a queue that already held items can make it return
            // early.
            while(qb.length != resultSets.size()){
                Thread.sleep(200);
                i+=200;
                // The check is i > 18000 ms, so the timeout is thrown after about 90 sleeps of 200
                // ms.
                if(i>300*60){
                    throw new Exception("Some queries timed out");
                }
            }
        }catch(Exception e){
            throw e;
        }finally{
            threadExecutor = null;
        }
        return resultSets;
    }
}
