package com.fentario.OBSDK;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Viewability.OBFrameLayout;

/**
 * Entry point of the recommendation widgets. This build has no recommendation service: requests
 * are answered with a failure, on the main thread, and the widgets stay hidden.
 */
public final class Outbrain {

    private static String partnerKey;
    private static boolean testMode;

    private Outbrain() {
    }

    public static void register(Context context, String key) {
        partnerKey = key;
    }

    public static void setTestMode(boolean isTestMode) {
        testMode = isTestMode;
    }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onOutbrainRecommendationsFailure(
                new Exception(partnerKey == null ? "Outbrain is not registered" : testMode ? "No test recommendation service in this build" : "No recommendation service in this build")));
    }

    /**
     * Page the recommendation leads to.
     */
    public static String getUrl(OBRecommendation recommendation) {
        return recommendation instanceof OBRecommendationImpl ? ((OBRecommendationImpl) recommendation).getPrivateUrl() : null;
    }

    /** Page explaining the recommendations. */
    public static String getOutbrainAboutURL() {
        return "https://www.outbrain.com/what-is/default/en";
    }

    public static void openURLInBrowser(String url, Context context) {
        if (url == null || context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Records the recommendation as viewed once its container is seen.
     */
    public static void configureViewabilityPerListingFor(OBFrameLayout container, OBRecommendation recommendation) {
        if (container != null) {
            container.setRecommendation(recommendation);
        }
    }
}
