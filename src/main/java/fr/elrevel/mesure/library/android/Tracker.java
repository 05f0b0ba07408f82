package fr.elrevel.mesure.library.android;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fr.elrevel.mesure.library.android.log.Logger;

/**
 * Sends the audience measurement hits, one after the other on a background thread. A hit is the
 * full address of the measurement call.
 */
public class Tracker {

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Tracker(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void track(final String hit) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(hit).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() >= 400) {
                    Logger.warn("ACPM_MESURE", "Hit refused: " + connection.getResponseCode());
                }
            } catch (Exception e) {
                Logger.warn("ACPM_MESURE", "Hit not sent: " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
