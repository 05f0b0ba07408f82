package evdarix.milibrisreader;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the background threads of a pool, numbered by {@link #counter}; {@code variant} tells the
 * pools apart in the thread names.
 */
public final class VariantThreadFactory implements ThreadFactory {
    public final int variant;
    public AtomicInteger counter = new AtomicInteger(1);

    public VariantThreadFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "pool-" + variant + "-thread-" + counter.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
