package com.callara.displaysdk.coresdkdisplay.components.openmeasurement;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSOpenMeasurementRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification;

import java.util.List;

/**
 * Viewability measurement of the ads: one session per ad view, told about the ad's life and, for
 * a video, its playback.
 */
public abstract class SCSOpenMeasurementManager {

    private static SCSOpenMeasurementManager instance;

    /**
     * The measurement of the app, shared by every ad.
     */
    @NonNull
    public static synchronized SCSOpenMeasurementManager getInstance() {
        if (instance == null) {
            instance = new SCSOpenMeasurementManagerImpl();
        }
        return instance;
    }

    public abstract void initialize(@NonNull Context context, @NonNull String sdkVersion, @NonNull String partnerName);

    /**
     * Adds the measurement script to the html of an ad.
     */
    public abstract String injectJavascriptTag(@NonNull String inputHtml);

    @Nullable
    public abstract AdViewSession startSession(@NonNull View adView, @Nullable List<SCSVastAdVerification> adVerifications, boolean isVideo,
                                               boolean isImpressionPixelInAdMarkup, @Nullable SCSOpenMeasurementRemoteLogger openMeasurementRemoteLogger);

    /** Session of the ad view, null when none was started. */
    @Nullable
    public abstract AdViewSession getSession(@NonNull View adView);

    public abstract void updateLastActivity();

    /**
     * Measurement of one ad view.
     */
    public interface AdViewSession {

        /**
         * Why a view may cover the ad without hiding it.
         */
        enum FriendlyObstructionPurpose {
            VIDEO_CONTROLS,
            CLOSE_AD,
            NOT_VISIBLE,
            OTHER
        }

        void addFriendlyObstruction(@NonNull View obstructingView, @NonNull FriendlyObstructionPurpose purpose);

        void removeFriendlyObstruction(@NonNull View obstructingView);

        void onAdLoaded();

        void onImpression();

        void onVideoAdLoaded(float skipOffset, boolean isAutoplay);

        void onVideoStart(float duration, float volume);

        void onVideoFirstQuartile();

        void onVideoMidPoint();

        void onVideoThirdQuartile();

        void onVideoComplete();

        void onVideoPaused();

        void onVideoResumed();

        void onVideoSkipped();

        void onVideoFullScreen(boolean fullscreen);

        void onVideoUserInteraction();

        void onVolumeChange(float volume);

        void stopSession();
    }
}
