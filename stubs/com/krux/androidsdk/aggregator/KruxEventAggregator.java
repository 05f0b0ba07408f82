// Stand-in for the Krux (Salesforce DMP) Android SDK (no coordinates known; not served by the registry): page
// views are logged on the device, no segment server is reached, so no segments are delivered.
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Collects page views for the audience platform. */
public final class KruxEventAggregator {
    private static final String TAG = "Krux";

    private static String configId;
    private static KruxSegments segmentsListener;
    private static boolean debug;

    private KruxEventAggregator() {
    }

    public static synchronized void initialize(Context context, String configId, KruxSegments listener, boolean debug) {
        KruxEventAggregator.configId = configId;
        KruxEventAggregator.segmentsListener = listener;
        KruxEventAggregator.debug = debug;
    }

    public static synchronized void trackPageView(String page, Bundle pageAttributes, Bundle userAttributes) {
        if (configId == null) {
            Log.w(TAG, "trackPageView before initialize: " + page);
            return;
        }
        Log.d(TAG, "page view " + page + " " + pageAttributes + " " + userAttributes);
    }
}
