package fr.elrevel.mesure.library.android.log;

import android.util.Log;

/**
 * Logs of the measurement library, written only once enabled.
 */
public final class Logger {

    private static volatile boolean enabled;

    private Logger() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }
}
