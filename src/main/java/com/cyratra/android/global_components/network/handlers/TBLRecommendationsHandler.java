package com.cyratra.android.global_components.network.handlers;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import evdarix.milibrisreader.EventBridge;

/**
 * Tells the recommendation server that an item was clicked (notify-click). The server is the
 * item's override base url when it has one, else the one set by the "cyratra.api.server"
 * property.
 */
public class TBLRecommendationsHandler {

    private static final String TAG = "TBLRecommendationsHandler";
    public static final String API_SERVER = System.getProperty("cyratra.api.server", "https://api.cyratra.com/1.2/json");

    /**
     * Sends the click report in the background. redirectUrl, when given, is the url the click
     * goes on to.
     */
    public void onNotifyClick(Handler mainHandler, EventBridge eventBridge, String overrideBaseUrl, String publisherName,
                              String apiKey, String responseId, String itemType, String itemId, String redirectUrl) {
        String base = TextUtils.isEmpty(overrideBaseUrl) ? API_SERVER : overrideBaseUrl;
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendPath(publisherName)
                .appendPath("recommendations.notify-click")
                .appendQueryParameter("app.type", "mobile")
                .appendQueryParameter("app.apikey", apiKey)
                .appendQueryParameter("response.id", responseId)
                .appendQueryParameter("item.type", itemType)
                .appendQueryParameter("item.id", itemId);
        if (redirectUrl != null) {
            builder.appendQueryParameter("redir", redirectUrl);
        }
        String url = builder.build().toString();
        new Thread(() -> send(url), TAG).start();
    }

    private static void send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code >= 400) {
                Log.w(TAG, "notify-click answered " + code);
            }
        } catch (IOException e) {
            Log.w(TAG, "notify-click failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
