package evdarix.milibrisreader;

import android.os.StrictMode;

import java.util.LinkedHashMap;

/**
 * Settings a worker thread applies before it runs its task (priority and strict-mode policy);
 * built with map sizing, it is also an ordered table of such settings by name.
 */
public final class ThreadConfig extends LinkedHashMap<Object, Object> {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final int variant;

    public ThreadConfig(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
        this.variant = 0;
    }

    public ThreadConfig(int initialCapacity, float loadFactor, boolean accessOrder, int variant) {
        super(initialCapacity, loadFactor, accessOrder);
        this.threadPriority = android.os.Process.THREAD_PRIORITY_DEFAULT;
        this.threadPolicy = null;
        this.variant = variant;
    }
}
