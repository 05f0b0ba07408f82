/*
 * Shows one full-screen splash ad and then hands control back to the app. onCreate takes the first
 * campaign in AdConfig.pendingRequests that is running now and has valid assets. It picks one
 * asset by a counter kept in shared preferences and shows it as an image or as a muted video from
 * the app's "ads" directory. If nothing qualifies it closes at once through closeAd, which may
 * open the next screen and then finishes. onStart arms a delayed task that onStop cancels, and
 * video completion or the close button also end the ad.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;
import fr.fentefen.lefigarov3.data.model.AdSplashscreenItem;
import fr.fentefen.lefigarov3.ui.views.FocusPointImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.AdConfig;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ClickHandler2;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.TaskDispatcher3;
import evdarix.milibrisreader.VideoCompletionListener;
import evdarix.milibrisreader.VideoErrorListener;
import evdarix.milibrisreader.VideoScaleType;

public final class AdSplashscreenActivity extends ComponentHost implements VideoCompletionListener,
        OnPreparedListener, VideoErrorListener {
    /**
     * Both are set only in onCreate; if either stays null the activity shows nothing and closes
     * immediately.
     */
    public AdSplashscreenItem currentItem;
    public AdSplashCampaign currentCampaign;

    public boolean closeOnBack;

    public SwitchingContentObserver switchingContentObserver;
    public Handler handler;
    public VideoView videoView;

    /**
     * Posted by onStart with a delay of 3 or 6 seconds and removed in onStop, so it only runs
     * while the activity is started.
     */
    public final TaskDispatcher3 task = new TaskDispatcher3(this, 1);

    @Override
    public final void onCompletion() {
        closeAd();
    }

    public final void closeAd() {
        // The next screen is opened only when the application is an AppApplication, but finish()
        // runs in every case.
        if (getApplication() instanceof AppApplication) {
            ((LeFenbelixApplication) ((AppApplication) getApplication())).openActivity(this, 2, null);
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        // When closeOnBack is set, back goes through closeAd so the next screen is opened;
        // otherwise the default back handling applies.
        if (this.closeOnBack) {
            closeAd();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long now = System.currentTimeMillis();
        List<AdSplashscreenItem> validItems = new ArrayList<>();
        // validItems is checked after each campaign and the loop stops at the first non-empty one,
        // so every collected item belongs to currentCampaign.
        for (AdSplashCampaign campaign : AdConfig.pendingRequests) {
            if (campaign.getStartDate() < now && campaign.getEndDate() > now) {
                for (AdSplashscreenItem next : campaign.getAssets()) {
                    if (next.isValid()) {
                        validItems.add(next);
                    }
                }
            }

            if (!validItems.isEmpty()) {
                this.currentCampaign = campaign;
                break;
            }
        }

        if (!validItems.isEmpty()) {
            // The counter is incremented before use and saved back, so consecutive launches rotate
            // through the assets. With a stored value of 4 and 3 valid items, the count becomes 5
            // and index 5 % 3 = 2 is shown.
            int currentCount = this.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.data.ad_splashscreen_counter", 0) + 1;
            this.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.data.ad_splashscreen_counter", currentCount).apply();
            this.currentItem = validItems.get(currentCount % validItems.size());
        }

        if (this.currentItem != null && this.currentCampaign != null) {
            this.setContentView(R.layout.activity_ad_splashscreen);
            // Assets are expected at ads/<campaign id>/<resource name> inside the app's private
            // directory.
            File assetDir = new File(this.getDir("ads", 0), this.currentCampaign != null ? Long.valueOf(this.currentCampaign.getId()).toString() : null);
            String path = (new File(assetDir, this.currentItem != null ? this.currentItem.getResourceName() : null)).getPath();
            // Any ad type other than the image type is treated as a video.
            if (Equality.areEqual(this.currentItem != null ? this.currentItem.getAdType() : null, AdSplashscreenItem.AD_TYPE.IMAGE.getType())) {
                Drawable defaultDrawable = Drawable.createFromPath(path);
                // The focus point is optional; without it the image view keeps its default
                // cropping.
                if ((this.currentItem != null ? this.currentItem.getFocusPoint() : null) != null) {
                    ((FocusPointImageView) this.findViewById(R.id.ad_splashscreen_image)).setFocusPoint(this.currentItem.getFocusPoint().getX(), this.currentItem.getFocusPoint().getY());
                }

                ((FocusPointImageView) this.findViewById(R.id.ad_splashscreen_image)).setImageDrawable(defaultDrawable);
            } else {
                this.videoView = (VideoView) this.findViewById(R.id.ad_splashscree_video);
                if (this.videoView != null) {
                    this.videoView.setOnPreparedListener(this);
                }

                if (this.videoView != null) {
                    this.videoView.setOnCompletionListener(this);
                }

                if (this.videoView != null) {
                    this.videoView.setOnErrorListener(this);
                }

                if (this.videoView != null) {
                    this.videoView.setScaleType(VideoScaleType.CENTER_CROP);
                }

                if (this.videoView != null) {
                    // The video plays muted, and playback only starts once onPrepared reports the
                    // media is ready.
                    this.videoView.setVolume(0.0F);
                }

                if (this.videoView != null) {
                    this.videoView.setMedia(Uri.parse(path));
                }
            }

            this.findViewById(R.id.close_ad).setOnClickListener(new ClickHandler2(this, 2));
            // Returning here skips the closeAd call below, which is reached only when no asset
            // could be chosen.
            return;
        }

        this.closeAd();
    }

    @Override
    public final void onPrepared() {
        // The video view is made visible only once it is prepared, then playback starts.
        if (this.videoView != null) {
            this.videoView.setVisibility(View.VISIBLE);
        }

        if (this.videoView != null) {
            this.videoView.start();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.switchingContentObserver = AppHelper.registerRotationObserver(this);
        this.handler = new Handler();
        // Images stay for 3000 ms and every other type for 6000 ms; a null item also takes the
        // longer delay because its type does not match the image type.
        long t = 3000L;
        if (!Equality.areEqual(this.currentItem != null ? this.currentItem.getAdType() : null, AdSplashscreenItem.AD_TYPE.IMAGE.getType())) {
            t = 6000L;
        }

        this.handler.postDelayed(this.task, t);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removing the callbacks keeps the timer from firing after the activity stops. onStart
        // creates a fresh Handler, so the field can be cleared here.
        AppHelper.unregisterRotationObserver(this, this.switchingContentObserver);
        if (this.handler != null) {
            this.handler.removeCallbacks(this.task);
            this.handler = null;
        }

    }

}
