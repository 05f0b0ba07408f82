package com.callara.displaysdk.coresdkdisplay.util.logging;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Logger of the display SDK: writes to logcat under its tag when its data source enables the
 * level of the message.
 */
public class SCSLog {

    /**
     * Severity of a message.
     */
    public enum Level {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    private static SCSLog sharedInstance;

    private final String tag;
    private final SCSLogDataSource dataSource;

    public SCSLog(@NonNull String tag, @NonNull SCSLogDataSource dataSource) {
        this.tag = tag;
        this.dataSource = dataSource;
    }

    /**
     * Logger of the SDK core, enabled for every level.
     */
    @NonNull
    public static synchronized SCSLog getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SCSLog("SCSLibrary", SCSLogDefaultDataSource.getSharedInstance());
        }
        return sharedInstance;
    }

    public void logDebug(String message) {
        logDebug(tag, message);
    }

    public void logDebug(String subTag, String message) {
        if (dataSource.isLogEnabled(Level.DEBUG)) {
            Log.d(tag, "[" + subTag + "] " + message);
        }
    }

    public void logInfo(String message) {
        if (dataSource.isLogEnabled(Level.INFO)) {
            Log.i(tag, message);
        }
    }

    public void logWarning(String message) {
        if (dataSource.isLogEnabled(Level.WARNING)) {
            Log.w(tag, message);
        }
    }

    public void logError(String message) {
        if (dataSource.isLogEnabled(Level.ERROR)) {
            Log.e(tag, message);
        }
    }
}
