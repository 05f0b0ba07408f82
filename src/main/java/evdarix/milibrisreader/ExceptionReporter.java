package evdarix.milibrisreader;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shields the app from crashes in the analytics SDK's own features: a feature (its class) that
 * threw once is reported and then left out for the rest of the run.
 */
public final class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    /** Features that threw; callers skip them. */
    public static final Set<Object> ignoredClasses = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private ExceptionReporter() {
    }

    public static void report(Object feature, Throwable error) {
        ignoredClasses.add(feature);
        Log.e(TAG, "Feature " + feature + " disabled after an error", error);
    }
}
