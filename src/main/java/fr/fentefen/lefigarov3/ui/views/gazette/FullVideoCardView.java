/*
 * Shows a slide's video inside a gazette card and ties playback to two flags: the card being
 * started (onStart/onStop) and the view being visible. Each lifecycle, data or visibility change
 * runs handleVideo. When both flags are set, it sets up the player and loads the slide's URL.
 * Otherwise it saves the position, then stops and releases the player. The player listener runs
 * onPrepared on the first READY state after each load, guarded by shouldCallOnPrepare, to seek
 * back, apply the shared sound option and size the progress bar. A handler-posted runnable then
 * refreshes that bar every second while the card is started.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;

import fr.fentefen.gazette.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;

public class FullVideoCardView extends DefaultCardView {
    private PlayerView playerView;
    private LottieAnimationView mSpinner;
    private UnifiedPlayerManager playerManager;
    /**
     * Position saved when playback stops, as returned by getCurrentPosition; onPrepared seeks back
     * to it.
     */
    private int mPosition;
    private boolean mIsStarted;
    /**
     * Lets only the first STATE_READY after a load run onPrepared; later READY events are ignored
     * until handleVideo or onStart sets it again.
     */
    private boolean shouldCallOnPrepare = true;
    /**
     * Set by onPrepared; the player view's tap toggle does nothing before that.
     */
    private boolean mIsPrepared;

    public FullVideoCardView(Context context) {
        super(context);
    }

    public FullVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullVideoCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Static, so the sound choice is shared by every instance; toggling it on one card sets the
     * volume the next prepared card uses.
     */
    public static boolean sSoundOption;


    /**
     * Shows and plays the Lottie spinner while a video loads, or hides it and pauses the
     * animation.
     */
    private void handleLoadingAnimation(boolean show) {
        if (show) {
            mSpinner.setVisibility(VISIBLE);
            mSpinner.playAnimation();
        } else {
            mSpinner.setVisibility(GONE);
            mSpinner.pauseAnimation();

        }
    }

    private void handleMuteOptionView() {
        if (mSlide != null && mSlide.getMedia() != null) {
            // The sound toggle appears only for media with sound, and on tablets only while this
            // card is visible; phones show it whatever the visibility. Its selected state mirrors
            // the shared option.
            if ((mIsViewVisible || !CommonsBase.sIsTabletVersion) && mSlide.getMedia().isSound()) {
                findViewById(R.id.sound).setVisibility(VISIBLE);
                findViewById(R.id.sound).setSelected(sSoundOption);
            } else {
                findViewById(R.id.sound).setVisibility(GONE);
            }
        }
    }

    private void handlePlayIcon() {
        // Opposite rule to the sound toggle: the play overlay is shown only on tablets when the
        // card is not visible.
        if (mIsViewVisible || !CommonsBase.sIsTabletVersion) {
            findViewById(R.id.gazette_video_play).setVisibility(GONE);
        } else {
            findViewById(R.id.gazette_video_play).setVisibility(VISIBLE);
        }
    }


    private void handleProgressBar() {
        // Removing any pending tick first keeps repeated calls from queuing a second copy of the
        // runnable; the timer restarts only when the card is both started and visible.
        stopProgressAutomation();

        if (mIsStarted && mIsViewVisible) {
            startProgressAutomation();
        }
    }

    private void handleVideo() {
        // Started and visible: rebuild the player, rearm the prepare guard and load the URL, with
        // the spinner showing until onPrepared hides it.
        if (mIsStarted && mIsViewVisible) {
            if (playerManager != null) {
                playerManager.setupPlayer();
            }
            shouldCallOnPrepare = true;
            loadVideo();
            handleLoadingAnimation(true);

        } else {
            // Otherwise hide the video, save the position, then stop and release the player; the
            // next started-and-visible pass calls setupPlayer again before loading.
            playerView.setVisibility(View.GONE);
            handleLoadingAnimation(false);

            // Errors from reading the position or stopping are swallowed so the release below
            // still runs.
            try {
                // remember where playback stopped so it can resume there
                if (playerManager != null) {
                    mPosition = playerManager.getCurrentPosition();
                    playerManager.stopPlayer();
                }
            } catch (Exception ignored) {
            }
            if (playerManager != null) {
                playerManager.releasePlayer();
            }
        }
        // Runs after both branches so the progress timer follows the same started-and-visible
        // state as playback.
        handleProgressBar();
    }


    private void loadVideo() {
        // Loads only when the slide has media with a non-empty URL and the card is still started
        // and visible; the empty string and null arguments go to setupMediaItem as they stand.
        if (mSlide.getMedia() != null && !TextUtils.isEmpty(mSlide.getMedia().getVideoUrl()) && mIsStarted && mIsViewVisible) {
            if (playerManager != null) {
                playerManager.setupMediaItem(mSlide.getMedia().getVideoUrl(), "", mSlide.getMedia().getVideoType(), null, null, true);
            }
        }
    }

    private void onCompletion() {
        // Reached on STATE_ENDED; only looping media restarts, otherwise the video stays at its
        // end.
        if (mSlide != null && mSlide.getMedia() != null &&mSlide.getMedia().isLoop()) {
            if (playerManager != null) {
                playerManager.restart();
            }
        }
    }

    private void onPrepared() {
        if (playerManager != null) {
            // Resumes at the position saved by handleVideo; a card that never stopped seeks to 0.
            playerManager.seekTo(mPosition);
            float volume = 0f;
            // Volume is 1 only when the shared option is on and the media has sound or media info
            // is absent; for example, option on with isSound false gives 0.
            if (sSoundOption && (mSlide == null || mSlide.getMedia() == null || mSlide.getMedia().isSound())) {
                volume = 1f;
            }
            playerManager.setVolume(volume);
            playerView.setVisibility(View.VISIBLE);

            handleLoadingAnimation(false);
            // The bar's max is the manager's duration; the timer then fills it with
            // getCurrentPosition values.
            mIsPrepared = true;
            ((ProgressBar) findViewById(R.id.new_story_progress)).setMax(playerManager.getDuration());
        }
    }

    /**
     * Toggles play/pause and keeps the progress timer in step: pausing stops the ticks, resuming
     * starts them. Needs playerManager, which init creates.
     */
    private void startPausePlayer() {
        if (playerManager.isPlaying()) {
            playerManager.startPausePlayer();
            stopProgressAutomation();
        } else {
            playerManager.startPausePlayer();
            startProgressAutomation();
        }
    }

    private static final int DEFAULT_UPDATE_PERIOD = 1000;
    /**
     * Created with the constructing thread's looper; the progress runnable is posted to and runs
     * on that thread.
     */
    Handler mTimerHandler = new Handler();


    private void startProgressAutomation() {
        mTimerHandler.postDelayed(mTimerRunnable, DEFAULT_UPDATE_PERIOD);
    }

    private void stopProgressAutomation() {
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    Runnable mTimerRunnable = new Runnable() {

        @Override
        public void run() {
            // While the duration is not positive, for example before preparation, the bars are
            // left alone but the runnable still reschedules.
            if (playerManager != null && playerManager.getDuration() > 0) {
                ((ProgressBar) findViewById(R.id.new_story_progress)).setProgress(playerManager.getCurrentPosition());
                ((ProgressBar) findViewById(R.id.new_story_progress)).setSecondaryProgress(playerManager.getBufferPosition());

            }
            // keeps rescheduling itself while the card is started
            if (mIsStarted) {
                startProgressAutomation();
            }
        }
    };

    @Override
    void dataChanged() {
        // Only slides with a video URL are handled; other slides leave the views as they are.
        if (mSlide != null && mSlide.getMedia() != null && !TextUtils.isEmpty(mSlide.getMedia().getVideoUrl())) {
            handleMuteOptionView();
            handlePlayIcon();
            if (mSlide.getMedia().isSound()) {
                // A tap flips the static option, refreshes the toggle's selected state and applies
                // volume 1 or 0 to this player at once.
                findViewById(R.id.sound).setOnClickListener(v -> {
                    sSoundOption =!sSoundOption;
                    handleMuteOptionView();
                    if (playerManager != null) {
                        playerManager.setVolume(sSoundOption?1f:0f);
                    }
                });
            }
            handleVideo();
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_videof;
    }

    @Override
    void init() {
        playerView = findViewById(R.id.player_view);
        playerView.setUseController(false);
        // Listener feeds player states back into the card: the first READY after a load runs
        // onPrepared, and ENDED runs onCompletion.
        playerManager = new UnifiedPlayerManager(getContext(),playerView, null, null, new UnifiedPlayerManager.Listener() {
            @Override
            public void onIsPlayingChanged(boolean player) {

            }

            @Override
            public void onPlaybackStateChanged(int player) {
                if (player == Player.STATE_READY && shouldCallOnPrepare) {
                    shouldCallOnPrepare = false;
                    onPrepared();
                } else if (player == Player.STATE_ENDED) {
                    onCompletion();
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {

            }
        });
        mSpinner = findViewById(R.id.spinner);
        // Phone-only styling: a black quote background, plus sound toggle margins taken from
        // dimension resources.
        if (!CommonsBase.sIsTabletVersion) {
            findViewById(R.id.quote_layout).setBackgroundColor(Color.BLACK);
        }
        if (!CommonsBase.sIsTabletVersion) {
            int topMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.sound_layout).getLayoutParams()).topMargin = topMargin;
            // The right margin is the sum of two dimensions; for example, 12px plus 16px gives
            // 28px.
            int rightMargin = getResources().getDimensionPixelSize(R.dimen.gazette_special_sound_margin) + getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.sound_layout).getLayoutParams()).rightMargin = rightMargin;
        }
        // Tapping the video shows or hides the bottom layout, but only once the video is prepared.
        playerView.setOnClickListener(v -> {
            if (mIsPrepared) {
                if (findViewById(R.id.video_bottom_layout).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.video_bottom_layout).setVisibility(GONE);
                } else {
                    findViewById(R.id.video_bottom_layout).setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onStart() {
        mIsStarted = true;
        // Rearms the prepare guard so the next READY state seeks back to the saved position.
        shouldCallOnPrepare = true;
        handleVideo();
    }

    @Override
    public void onStop() {
        // Clearing the flag first makes handleVideo take the stop branch and stops the timer
        // runnable from rescheduling.
        mIsStarted = false;
        handleVideo();
    }

    @Override
    void visibilityChanged() {
        // Reruns playback and both overlays, since each depends on mIsViewVisible.
        handleVideo();
        handleMuteOptionView();
        handlePlayIcon();
    }
}
