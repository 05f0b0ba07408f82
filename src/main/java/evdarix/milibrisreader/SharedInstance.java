package evdarix.milibrisreader;

import java.util.concurrent.ScheduledFuture;

/**
 * A shared resource's instance with its reference count and, once the count reaches zero, the
 * scheduled task that destroys it. Guarded by the {@link SharedResourceHolder}.
 */
public final class SharedInstance {
    public final Object payload;
    public int refCount;
    public ScheduledFuture<?> destroyTask;

    public SharedInstance(Object payload) {
        this.payload = payload;
    }
}
