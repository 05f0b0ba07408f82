package evdarix.milibrisreader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor the ad loaders build and send their requests on, off the main thread.
 */
public final class AdExecutors {
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    public static final ExecutorService background = BACKGROUND;

    private AdExecutors() {
    }
}
