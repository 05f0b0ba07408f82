package com.fentario.OBSDK.Errors;

import android.util.Log;

/**
 * Error reporter of the recommendations SDK. Reports are written to the device log with the last
 * widget request URL; nothing is sent over the network.
 */
public final class OBErrorReporting {
    private static final String TAG = "OBErrorReporting";
    private static OBErrorReporting instance;
    private String odbRequestUrl;

    private OBErrorReporting() {
    }

    public static synchronized OBErrorReporting getInstance() {
        if (instance == null) {
            instance = new OBErrorReporting();
        }
        return instance;
    }

    /** Remembers the URL of the last widget request, to go with later reports. */
    public void setOdbRequestUrlParamValue(String url) {
        this.odbRequestUrl = url;
    }

    public void reportErrorToServer(String message) {
        Log.e(TAG, message + " (request: " + odbRequestUrl + ")");
    }

    public void reportErrorToServer(String message, Exception e) {
        Log.e(TAG, message + " (request: " + odbRequestUrl + ")", e);
    }
}
