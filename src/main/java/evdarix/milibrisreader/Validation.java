package evdarix.milibrisreader;

import android.text.TextUtils;

/** Argument checks of the account classes. */
public final class Validation {
    private Validation() {
    }

    /** Rejects a null or empty string. */
    public static String check(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Reports a value that was read before it was set. */
    public static void fail(String name) {
        throw new NullPointerException(name == null ? "Value was not set" : name + " was not set");
    }
}
