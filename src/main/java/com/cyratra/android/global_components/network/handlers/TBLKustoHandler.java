package com.cyratra.android.global_components.network.handlers;

import android.util.Log;

import org.json.JSONException;

import evdarix.milibrisreader.KustoEvent;
import evdarix.milibrisreader.KustoReportBase;

/**
 * Takes the recommendation widget's diagnostic reports. Reports stay on the device: each one is
 * written to the log and nothing is sent over the network.
 */
public final class TBLKustoHandler {
    private static final String TAG = "TBLKustoHandler";

    public void sendEventToKusto(KustoReportBase report, KustoEvent callback) {
        try {
            Log.d(TAG, report.getJsonBody().toString());
        } catch (JSONException e) {
            Log.w(TAG, "Report could not be read", e);
        }
    }
}
