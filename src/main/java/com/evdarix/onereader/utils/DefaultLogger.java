/*
 * Sends each of the five Logger levels straight to the matching android.util.Log call, passing
 * tag, message and throwable unchanged. The minimum level given at construction goes only to the
 * Logger superclass, and none of these methods reads it.
 */
package com.evdarix.onereader.utils;

import android.util.Log;

public final class DefaultLogger extends Logger {
    public DefaultLogger(Level minLevel) {
        super(minLevel);
    }

    @Override
    public void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void i(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    @Override
    public void v(String tag, String message, Throwable throwable) {
        Log.v(tag, message, throwable);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
