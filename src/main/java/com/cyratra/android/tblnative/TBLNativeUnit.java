package com.cyratra.android.tblnative;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.listeners.TBLNativeListener;

import java.util.Map;

/**
 * One placement of a page. This build has no recommendation service: a fetch is answered with a
 * failure, on the main thread, and the placement stays hidden.
 */
public class TBLNativeUnit {

    private final TBLPublisherInfo publisherInfo;
    private final String placement;

    TBLNativeUnit(TBLPublisherInfo publisherInfo, String sourceType, String pageUrl, String placement,
                  TBLRequestData requestData, TBLNativeListener listener, Map<String, String> extraProperties) {
        this.publisherInfo = publisherInfo;
        this.placement = placement;
    }

    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        if (callback == null) {
            return;
        }
        String reason = publisherInfo == null ? "Taboola is not initialized" : "No recommendation service in this build for " + placement;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRecommendationsFailed(new IllegalStateException(reason)));
    }

    /**
     * Opens the page explaining the recommendations.
     */
    public void handleAttributionClick(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://popup.taboola.com/en/")));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
