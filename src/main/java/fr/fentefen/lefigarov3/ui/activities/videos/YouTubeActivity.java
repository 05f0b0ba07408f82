/*
 * Shows one YouTube video full screen through the YouTube player view and closes itself when the
 * video ends or the player reports an error. The video id comes from the launch intent or the
 * saved bundle before the layout is built, and the player's ready callback loads it. onStart and
 * onStop resume and pause the player once it is ready, and onDestroy releases the view.
 */
package fr.fentefen.lefigarov3.ui.activities.videos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ClickDispatcher5;
import evdarix.milibrisreader.ComponentHost;

public class YouTubeActivity extends ComponentHost {
    public static final int UNSET_CODE = 0;

    public String videoId;

    /**
     * Null until the ready callback stores it, so onStart and onStop do nothing with it before
     * then.
     */
    public YouTubePlayer youTubePlayer;

    private YouTubePlayerView playerView;

    /**
     * The id is set before the listener is added, so it is known when onReady fires; a null or
     * empty id leaves the ready player idle.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.articleCount--;
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else {
            this.videoId = savedInstanceState.getString("video_id");
        }
        setContentView(R.layout.activity_youtube);
        findViewById(R.id.youtube_close).setOnClickListener(new ClickDispatcher5(this, 19));
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        this.playerView = youTubePlayerView;
        // getClass serves as a null check: a missing view throws NullPointerException here.
        youTubePlayerView.getClass();
        // Once ready the player loads the video; an error or the end of the video closes the screen.
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                youTubePlayer = player;
                if (!TextUtils.isEmpty(videoId)) {
                    // A start position of 0.0f plays from the beginning.
                    player.loadVideo(videoId, 0.0f);
                }
            }

            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                if (state == PlayerConstants.PlayerState.ENDED) {
                    finish();
                }
            }

            @Override
            public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
                finish();
            }
        });
    }

    /**
     * Restores the same system UI flags as onStart once the window leaves multi-window mode.
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (!isInMultiWindowMode()) {
            getWindow().getDecorView().setSystemUiVisibility(4870);
        }
    }

    /**
     * Without extras the previous id is kept.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            this.videoId = intent.getStringExtra("video_id");
        }
    }

    /**
     * A failure in the superclass save is logged when the application is an AppApplication, and
     * the id is still written so that onCreate can restore it.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            if (getApplication() instanceof AppApplication) {
                ((LeFenbelixApplication) ((AppApplication) getApplication())).getClass();
                AppHelper.logError(e);
            }
        }
        outState.putString("video_id", this.videoId);
    }

    /**
     * If play throws, the error is logged and the screen closes.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            if (this.youTubePlayer != null) {
                this.youTubePlayer.play();
            }
        } catch (Exception e) {
            if (getApplication() instanceof AppApplication) {
                ((LeFenbelixApplication) ((AppApplication) getApplication())).getClass();
                AppHelper.logError(e);
            }
            finish();
        }
        if (!isInMultiWindowMode()) {
            getWindow().getDecorView().setSystemUiVisibility(4870);
        }
    }

    /**
     * Errors from pausing are only logged, and the screen stays.
     */
    @Override
    public final void onStop() {
        super.onStop();
        try {
            if (this.youTubePlayer != null) {
                this.youTubePlayer.pause();
            }
        } catch (Exception e) {
            if (getApplication() instanceof AppApplication) {
                ((LeFenbelixApplication) ((AppApplication) getApplication())).getClass();
                AppHelper.logError(e);
            }
        }
    }

    /**
     * The player view is released before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (this.playerView != null) {
            this.playerView.release();
        }
        super.onDestroy();
    }
}
