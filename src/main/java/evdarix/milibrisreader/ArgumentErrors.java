package evdarix.milibrisreader;

import android.util.Log;

/** Reports arguments that cannot be used; the caller then stops. */
public final class ArgumentErrors {
    private static final String TAG = "ArgumentErrors";

    private ArgumentErrors() {
    }

    /** Logs that a value has a type that cannot be stored, e.g. "Key k has invalid type X". */
    public static void invalidType(String prefix, Object key, String middle, Object type) {
        Log.w(TAG, prefix + key + middle + type);
    }
}
