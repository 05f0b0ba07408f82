package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadFactory;

/**
 * The pool behind the I/O scheduler's workers: every thread worker made, and the idle ones kept
 * for {@link #keepAliveTime} nanoseconds for reuse.
 */
public final class WorkerPool {
    public final long keepAliveTime;
    public final ConcurrentLinkedQueue<ScheduledExecutor> expiringQueue = new ConcurrentLinkedQueue<>();
    public final DisposableSet allWorkers = new DisposableSet(0);
    public final ThreadFactory threadFactory;

    public WorkerPool(long keepAliveTime, ThreadFactory threadFactory) {
        this.keepAliveTime = keepAliveTime;
        this.threadFactory = threadFactory;
    }
}
