package evdarix.milibrisreader;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a failing part of an embedded SDK from crashing the app: a call that throws reports the
 * throwable here, with the object or class it came from, and that object is then skipped by the
 * callers that check {@link #crashingObjects} first. Nothing is recorded while not
 * {@link #enabled}.
 */
public final class CrashGuard {
    public static volatile boolean enabled;

    /** Objects and classes that failed once, and are skipped from then on. */
    public static final Set crashingObjects = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** The same set as {@link #crashingObjects}, under the name some callers use. */
    public static final Set disabledObjects = crashingObjects;

    private CrashGuard() {
    }

    public static void handleThrowable(Object source, Throwable throwable) {
        if (!enabled) {
            return;
        }
        crashingObjects.add(source);
        Log.w("CrashGuard", "Disabled after a failure: " + source, throwable);
    }
}
