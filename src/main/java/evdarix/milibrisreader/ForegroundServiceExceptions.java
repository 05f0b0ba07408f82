/*
 * Puts the platform exception type added in API level 31 behind two static helpers: a type test
 * and a cast.
 */
package evdarix.milibrisreader;

import android.app.ForegroundServiceStartNotAllowedException;

public abstract class ForegroundServiceExceptions {
    public static ForegroundServiceStartNotAllowedException asForegroundException(IllegalStateException illegalStateException) {
        // Throws ClassCastException unless isForegroundException returns true for the same
        // exception.
        return (ForegroundServiceStartNotAllowedException) illegalStateException;
    }

    public static boolean isForegroundException(IllegalStateException illegalStateException) {
        return illegalStateException instanceof ForegroundServiceStartNotAllowedException;
    }
}
