package evdarix.milibrisreader;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the SDK's shielded code from crashing the app: a class or object whose guarded code threw
 * is remembered, and the guards skip it from then on. The sets below are one and the same set,
 * under the names the guards read it by.
 */
public final class CrashShield {

    private static final String TAG = "CrashShield";

    /** Classes and objects whose shielded code threw. */
    public static final Set<Object> crashingObjects = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));
    public static final Set<Object> crashingClasses = crashingObjects;
    public static final Set<Object> disabledObjects = crashingObjects;
    public static final Set<Object> failedClasses = crashingObjects;
    public static final Set<Object> blockedClasses = crashingObjects;

    private CrashShield() {
    }

    /** Records that the code of {@code owner} threw, so it is skipped from now on. */
    public static void handleThrowable(Object owner, Throwable throwable) {
        crashingObjects.add(owner);
        Log.w(TAG, "Shielded code of " + owner + " failed and is disabled", throwable);
    }

    /** Same as {@link #handleThrowable}. */
    public static void handle(Object owner, Throwable throwable) {
        handleThrowable(owner, throwable);
    }
}
