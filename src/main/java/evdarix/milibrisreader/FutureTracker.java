package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/** Keeps the callbacks bound to a runner's task futures. */
public final class FutureTracker {
    private final List<Object> callbacks = new ArrayList<>();

    public synchronized void register(Object callback) {
        callbacks.add(callback);
    }
}
