package evdarix.milibrisreader;

import java.util.IdentityHashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Keeps one instance of each shared resource while it is in use; instances are destroyed a short
 * while after their last user releases them. Callers synchronise on {@link #holder}.
 */
public final class SharedResourceHolder {
    public static final SharedResourceHolder holder = new SharedResourceHolder();

    public final IdentityHashMap<Object, SharedInstance> instances = new IdentityHashMap<>();
    public ScheduledExecutorService destroyer;

    private SharedResourceHolder() {
    }
}
