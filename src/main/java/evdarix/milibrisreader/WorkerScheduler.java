package evdarix.milibrisreader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a service's background work one task at a time, in submission order, on its own thread.
 */
public final class WorkerScheduler {
    private final ExecutorService executor;

    public WorkerScheduler(String threadName) {
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void enqueue(Runnable runnable) {
        executor.execute(runnable);
    }
}
