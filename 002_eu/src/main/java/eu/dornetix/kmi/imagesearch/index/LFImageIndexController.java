/*
 * Sets up one in-memory index per registered feature and then launches one background task per
 * feature. The constructor reads the feature list and subset size from LFIndexRegister; init
 * builds and fills each LFIndex through LFIndexManager, publishes them together as the register,
 * and only then submits the LFIndexConstantsHandler tasks.
 */
package eu.dornetix.kmi.imagesearch.index;

import eu.dornetix.kmi.imagesearch.index.threads.LFIndexConstantsHandler;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Builds one index per registered feature and starts the handlers
 * that compute the index constants.
 */
public final class LFImageIndexController {

    private String[] features = null;
    private int subset = 0;

    public LFImageIndexController() {
        System.out.println("************ IN LFImageIndexController ****************");
        features = LFIndexRegister.getFeatures();
        subset = LFIndexRegister.getIndexSubset();
    }

    public void init() throws Exception {

        LFIndexManager m = null;
        HashMap<String, LFIndex> register = null;

        try {
            register = new HashMap<String, LFIndex>();

            for (int i = 0; i < features.length; i++) {
                m = new LFIndexManager(new LFIndex(features[i], subset));
                System.out.println(" index = " + i + " = " + features[i]);
                m.initIndex();
                register.put(features[i], m.getLfi());
            }

            LFIndexRegister.setRegister(register);

            // daemon thread pool, one thread per feature
            ExecutorService threadExecutor = Executors.newFixedThreadPool(features.length, new ThreadFactory() {

                public Thread newThread(Runnable r) {
                    Thread th = new Thread(r);
                    th.setDaemon(true);
                    return th;
                }
            });

            // start as many threads as there are low feature vectors
            for (int i = 0; i < features.length; i++) {
                threadExecutor.execute(new LFIndexConstantsHandler(features[i], LFIndexRegister.getIndexSubset()));
            }
            // shutdown stops new submissions without waiting, so init returns while tasks may
            // still run; being daemons, the threads do not keep the JVM alive.
            threadExecutor.shutdown();

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
