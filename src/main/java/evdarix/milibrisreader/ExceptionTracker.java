package evdarix.milibrisreader;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers the objects that failed once, so that they are not asked again, and logs the
 * failure.
 */
public final class ExceptionTracker {
    public static final Set<Object> failedObjects = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private ExceptionTracker() {
    }

    public static void report(Object failed, Throwable error) {
        failedObjects.add(failed);
        Log.w("ExceptionTracker", "Failure in " + failed.getClass().getName(), error);
    }
}
