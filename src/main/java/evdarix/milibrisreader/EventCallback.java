package evdarix.milibrisreader;

import android.os.Bundle;

/**
 * Told of events: the set of events a listener collected during one iteration, or a measured
 * event with its time, parameters, origin and name. Each implementation answers its own kind.
 */
public interface EventCallback {
    default void onEvents(Object listener, Object flags) {
        throw new UnsupportedOperationException("This callback takes no event set");
    }

    default void onEvent(long timestampMillis, Bundle params, String origin, String name) {
        throw new UnsupportedOperationException("This callback takes no measured event");
    }
}
