package com.cyratra.android.global_components.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.cyratra.android.global_components.network.handlers.TBLKustoHandler;
import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import evdarix.milibrisreader.EventBridge;
import evdarix.milibrisreader.SessionHolder;

/**
 * Network side of the recommendation SDK: hands out the handler of each kind of request
 * (diagnostic reports, click tracking, tracking pixels). Requests run on a background thread.
 */
public class TBLNetworkManager {
    private static final String TAG = "TBLNetworkManager";

    public final Context context;
    public final SessionHolder sessionHolder;
    private final TBLKustoHandler kustoHandler = new TBLKustoHandler();
    private final TrackingHandler trackingHandler = new TrackingHandler();
    private final PixelHandler pixelHandler = new PixelHandler();

    public TBLNetworkManager(Context context, SessionHolder sessionHolder) {
        this.context = context.getApplicationContext();
        this.sessionHolder = sessionHolder;
    }

    public TBLKustoHandler getKustoHandler() {
        return kustoHandler;
    }

    public TrackingHandler getTrackingHandler() {
        return trackingHandler;
    }

    public PixelHandler getPixelHandler() {
        return pixelHandler;
    }

    /** Tells the recommendation server that a click on an item is about to open it. */
    public static final class TrackingHandler {
        public void reportPreClick(Context context, String publisherName, String itemUrl, String userAgent) {
            String url = Uri.parse(TBLRecommendationsHandler.API_SERVER).buildUpon()
                    .appendPath(publisherName)
                    .appendPath("recommendations.notify-preclick")
                    .appendQueryParameter("app.type", "mobile")
                    .appendQueryParameter("item.url", itemUrl)
                    .appendQueryParameter("user.agent", userAgent)
                    .build().toString();
            get(url);
        }
    }

    /** Fires the tracking pixels an item carries for one event ("c" for a click). */
    public static final class PixelHandler {
        public void sendTrackingPixel(Handler mainHandler, EventBridge eventBridge, List<String> pixels, String event) {
            if (pixels == null) {
                return;
            }
            for (String pixel : pixels) {
                Log.d(TAG, "Tracking pixel for event " + event);
                get(pixel);
            }
        }
    }

    private static void get(String url) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code >= 400) {
                    Log.w(TAG, url + " answered " + code);
                }
            } catch (IOException e) {
                Log.w(TAG, "Request failed: " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, TAG).start();
    }
}
