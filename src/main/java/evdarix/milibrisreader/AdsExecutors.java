package evdarix.milibrisreader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mobile ads SDK's executors: one background thread, and a shared pool.
 */
public final class AdsExecutors {
    public static final ExecutorService background = Executors.newSingleThreadExecutor();
    public static final ExecutorService shared = Executors.newCachedThreadPool();

    private AdsExecutors() {
    }
}
