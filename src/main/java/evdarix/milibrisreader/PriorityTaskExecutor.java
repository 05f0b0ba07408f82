package evdarix.milibrisreader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that runs queued tasks in the order of their priority queue; {@code variant} names
 * the pool's use.
 */
public final class PriorityTaskExecutor extends ThreadPoolExecutor {
    public final int variant;

    public PriorityTaskExecutor(int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit,
            BlockingQueue<Runnable> queue, ThreadFactory threadFactory, int variant) {
        super(corePoolSize, maxPoolSize, keepAlive, unit, queue, threadFactory);
        this.variant = variant;
    }

    /** A tile render is queued as a {@link QueuedTask}, so the queue orders it by priority. */
    @Override
    @SuppressWarnings("unchecked")
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        if (runnable instanceof PrioritizedTask && value instanceof PositionedRect) {
            return (RunnableFuture<T>) (RunnableFuture<?>) new QueuedTask((PrioritizedTask) runnable, (PositionedRect) value);
        }
        return super.newTaskFor(runnable, value);
    }
}
