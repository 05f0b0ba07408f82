package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * A set of resources disposed together: executors are shut down and pending tasks cancelled.
 * Anything added after {@link #dispose} is disposed at once.
 */
public final class DisposableSet {
    public final int capacity;
    public volatile boolean disposed;
    private List<Object> resources;

    public DisposableSet(int capacity) {
        this.capacity = capacity;
    }

    public boolean add(Object resource) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    if (resources == null) {
                        resources = new ArrayList<>(Math.max(capacity, 4));
                    }
                    resources.add(resource);
                    return true;
                }
            }
        }
        disposeOne(resource);
        return false;
    }

    public void dispose() {
        List<Object> toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = resources;
            resources = null;
        }
        if (toDispose != null) {
            for (Object resource : toDispose) {
                disposeOne(resource);
            }
        }
    }

    private static void disposeOne(Object resource) {
        if (resource instanceof ExecutorService) {
            ((ExecutorService) resource).shutdownNow();
        } else if (resource instanceof Future) {
            ((Future<?>) resource).cancel(true);
        }
    }
}
