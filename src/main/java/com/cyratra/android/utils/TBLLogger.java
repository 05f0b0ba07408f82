package com.cyratra.android.utils;

import android.util.Log;

/**
 * Log output of the recommendation widget SDK.
 */
public final class TBLLogger {

    private TBLLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
