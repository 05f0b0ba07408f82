package evdarix.milibrisreader;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Factories of daemon threads with readable names. */
public final class ThreadFactories {
    private ThreadFactories() {
    }

    /** Daemon threads named by a format taking the thread's number, e.g. "worker-%d". */
    public static ThreadFactory named(String nameFormat) {
        AtomicInteger count = new AtomicInteger();
        return task -> {
            Thread thread = new Thread(task, String.format(Locale.ROOT, nameFormat, count.getAndIncrement()));
            thread.setDaemon(true);
            return thread;
        };
    }

    /** Daemon threads named by a prefix and the thread's number. */
    public static ThreadFactory create(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return task -> {
            Thread thread = new Thread(task, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
