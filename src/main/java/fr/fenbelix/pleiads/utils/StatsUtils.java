package fr.fenbelix.pleiads.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.fenbelix.pleiads.data.adapters.BricksAdapter;
import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Pleiads;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Measures of a pleiads page: tracking pixels of the page, its bricks and medias, and the time
 * each brick and media stays on screen.
 */
public final class StatsUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private StatsUtils() {
    }

    /** Sends the page's tracking pixel once the page is shown. */
    public static void sendStat(Context context, Pleiads pleiads) {
        if (pleiads != null) {
            callPixel(pleiads.getPixelTracker());
        }
    }

    /** Sends a media's tracking pixel, once. */
    public static void sendPixelTracker(Context context, PleiadsMedia media) {
        if (media != null && !media.isWasPixelTracked() && callPixel(media.getPixelTracker())) {
            media.setWasPixelTracked(true);
        }
    }

    /** Sends a brick's tracking pixel, once. */
    static void sendPixelTracker(Context context, Brick brick) {
        if (brick != null && !brick.isWasPixelTracked() && callPixel(brick.getPixelTracker())) {
            brick.setWasPixelTracked(true);
        }
    }

    private static boolean callPixel(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        return true;
    }

    /** Starts the clocks of the bricks (and their shown media) that lie within the screen height. */
    public static void startMeasureTime(int screenHeight, Pleiads pleiads, List<BricksAdapter.ViewHolder> holders) {
        if (pleiads == null || holders == null) {
            return;
        }
        for (BricksAdapter.ViewHolder holder : holders) {
            Brick brick = holder.getBrick();
            if (brick != null && holder.itemView.getBottom() > 0 && holder.itemView.getTop() < screenHeight) {
                if (brick.getStartWatchingTime() == 0) {
                    pleiads.increaseSumOfBricksDisplayed();
                }
                startMeasureBrick(brick);
                sendPixelTracker(null, brick);
            }
        }
    }

    /** Stops the clock of every brick still on screen. */
    public static void stopMeasureTime(Pleiads pleiads) {
        if (pleiads == null || pleiads.getBricks() == null) {
            return;
        }
        for (Brick brick : pleiads.getBricks()) {
            stopMeasureBrick(brick);
        }
    }

    static void startMeasureBrick(Brick brick) {
        long now = System.currentTimeMillis();
        brick.setVisible(true);
        brick.setStartWatchingTime(now);
        PleiadsMedia media = activeMedia(brick);
        if (media != null) {
            media.setVisible(true);
            media.setStartWatchingTime(now);
        }
    }

    /** Adds the time a shown brick (and its shown media) spent on screen, and marks it hidden. */
    public static void stopMeasureBrick(Brick brick) {
        if (brick == null || !brick.isVisible()) {
            return;
        }
        long now = System.currentTimeMillis();
        brick.setWatchingTime(brick.getWatchingTime() + (now - brick.getStartWatchingTime()));
        brick.setVisible(false);
        PleiadsMedia media = activeMedia(brick);
        if (media != null && media.isVisible()) {
            media.setWatchingTime(media.getWatchingTime() + (now - media.getStartWatchingTime()));
            media.setVisible(false);
        }
    }

    private static PleiadsMedia activeMedia(Brick brick) {
        List<PleiadsMedia> medias = brick.getMedias();
        int index = brick.getActiveNestedItem();
        return medias != null && index >= 0 && index < medias.size() ? medias.get(index) : null;
    }

    /** Logs the time spent on the page and on each brick as an analytics timing event. */
    public static void logGATiming(Context context, Pleiads pleiads) {
        if (context == null || pleiads == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("pleiads_id", String.valueOf(pleiads.getId()));
        params.putString("title", pleiads.getTitle());
        params.putLong("watching_time", pleiads.getWatchingTime());
        params.putInt("bricks_displayed", pleiads.getSumOfBricksDisplayed());
        params.putInt("bricks_total", pleiads.getTotalNumberOfBricks());
        if (pleiads.getBricks() != null) {
            for (Brick brick : pleiads.getBricks()) {
                params.putLong("brick_" + brick.getId(), brick.getWatchingTime());
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent("pleiads_timing", params);
    }
}
