package evdarix.milibrisreader;

import java.util.concurrent.Executors;

/** Settings and shared worker of the I/O scheduler whose workers come from a {@link WorkerPool}. */
public final class PooledScheduler {
    /**
     * Whether a disposed worker goes back to the pool from its own thread, after the tasks it
     * runs, rather than at once (system property {@code rx3.io-scheduled-release}).
     */
    public static final boolean RELEASE_ASYNC = Boolean.getBoolean("rx3.io-scheduled-release");

    /** The worker handed out once the pool is shut down: it is shut down too and runs nothing. */
    public static final ScheduledExecutor SHUTDOWN_WORKER = new ScheduledExecutor(Executors.defaultThreadFactory());

    static {
        SHUTDOWN_WORKER.shutdownNow();
    }

    private PooledScheduler() {
    }
}
