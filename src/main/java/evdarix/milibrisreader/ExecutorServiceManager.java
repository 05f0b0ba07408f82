package evdarix.milibrisreader;

import java.util.concurrent.ExecutorService;

/**
 * Owns a background executor and shuts it down when the app process shuts down.
 */
public final class ExecutorServiceManager {
    public final ExecutorService executor;
    public volatile boolean isShuttingDown;

    public ExecutorServiceManager(ExecutorService executor) {
        this.executor = executor;
        Runtime.getRuntime().addShutdownHook(new WorkerThread(this));
    }
}
