package evdarix.milibrisreader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the background pool's threads from a base factory: numbered, daemon, background priority.
 */
public final class ThreadFactoryWrapper implements ThreadFactory {
    public final ThreadFactory base;
    public final AtomicInteger count = new AtomicInteger(1);

    public ThreadFactoryWrapper(ThreadFactory base) {
        this.base = base;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = base.newThread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        });
        thread.setName("background-" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
