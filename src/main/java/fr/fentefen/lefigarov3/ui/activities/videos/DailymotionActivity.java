/*
 * Plays one video in a DMWebVideoView by loading the video service's embed page for an id taken
 * from the intent or from saved state. It keeps the window in immersive fullscreen whenever the
 * activity is not in multi-window mode. The view's resume and pause follow onStart and onStop.
 * Back leaves the custom fullscreen view if one is shown, then removes and destroys the web view
 * and finishes.
 */
package fr.fentefen.lefigarov3.ui.activities.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.views.video.DMWebVideoView;

import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.AppApplication;

public class DailymotionActivity extends ComponentHost {

    public String videoId;
    public DMWebVideoView webVideoView;

    @Override
    public final void onBackPressed() {
        if (webVideoView != null) {
            try {
                if (webVideoView.isFullscreen) {
                    // Whichever branch runs, the view is then detached and destroyed, and finish
                    // is called after the try block.
                    webVideoView.onHideCustomView();
                } else {
                    webVideoView.loadUrl("");
                    finish();
                }
                ((ViewGroup) webVideoView.getParent()).removeAllViews();
                webVideoView.destroy();
            } catch (Exception e) {
                // Errors are logged only when the application object is an AppApplication.
                if (getApplication() instanceof AppApplication) {
                    AppUtils.logError(e);
                }
            }
        }

        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        --AppConstants.articleCount;

        // On a fresh start the launching intent goes through onNewIntent, so both paths read
        // video_id the same way. On recreation the saved id is used instead.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            videoId = savedInstanceState.getString("video_id");
        }

        setContentView(R.layout.activity_dailymotion);

        // This must be assigned in onCreate, because onStart calls onResume on it without a null
        // check.
        webVideoView = (DMWebVideoView) findViewById(R.id.dm_web_video_view);
        webVideoView.clearCache(false);
        webVideoView.setAutoPlaying(true);
        webVideoView.loadUrl("https://www.dailymotion.com/embed/video/" + videoId);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            videoId = intent.getStringExtra("video_id");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_id", videoId);
    }

    @Override
    public final void onStart() {
        super.onStart();

        webVideoView.onResume();

        // Immersive flags are applied only when the activity fills the screen.
        // onMultiWindowModeChanged applies them again on leaving multi-window mode.
        if (!isInMultiWindowMode()) {
            makeFullScreen();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (webVideoView != null) {
            try {
                webVideoView.onPause();
            } catch (Exception e) {
                if (getApplication() instanceof AppApplication) {
                    AppUtils.logError(e);
                }
            }
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        if (!isInMultiWindowMode()) {
            makeFullScreen();
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, so bars swiped into view hide
     * again by themselves. The layout flags lay out content as if the bars were hidden.
     */
    private void makeFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }
}
