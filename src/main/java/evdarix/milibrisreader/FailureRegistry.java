package evdarix.milibrisreader;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the classes whose reflective calls have failed: once recorded, a class is on the
 * blacklist and its calls are skipped for the rest of the process.
 */
public final class FailureRegistry {
    public static final Set<Object> blacklist = Collections.synchronizedSet(new HashSet<>());

    private FailureRegistry() {
    }

    public static void record(Object owner, Throwable error) {
        blacklist.add(owner);
        Log.w("FailureRegistry", "Disabled after a failure: " + owner, error);
    }
}
