/*
 * Wraps one Android MediaPlayer and moves it through PlayerState values, reporting state changes
 * and player events to a single WsVideoPlayerCallback. The initiation methods store the callback
 * and url, then createMediaPlayer builds a fresh player and prepares it asynchronously.
 * WSMediaListener then receives the prepare, completion, error and buffering events. start() plays
 * from a playable state, taking transient focus on the music stream when the media has an audio
 * track, and launches a MediaObserver thread that reads the position every 250 ms and posts it to
 * the main looper. Metadata is read on a separate thread and also posted to the main looper, and
 * doCleanUp gives up any held focus and releases the player before a new one is made.
 */
package com.bellemex.internal.views.avrpc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.bellemex.internal.interfaces.MediaMetadataListener;
import com.bellemex.internal.media.MetadataExtractor;

import java.util.EnumSet;
import java.util.HashMap;

@SuppressLint("NewApi")
public class AvMediaPlayer {

    /**
     * Sentinel meaning no focus request is held; requestAudioFocus also returns it when the media
     * has no audio track.
     */
    private static int AUDIOFOCUS_REQUEST_UNKNOWN = -1;
    /**
     * Current progress poller. startThread cancels the previous one before replacing it, and
     * pause, stop and a transient focus loss also cancel it.
     */
    private MediaObserver observer;
    /**
     * Created lazily by setAudioFocusChangeListener and cleared only by abandonAudioFocus, so the
     * same instance is both registered and abandoned.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    /**
     * Events reported to the owner of this player. Progress and metadata arrive through a Handler
     * on the main looper; the others are called from wherever the triggering call or player event
     * runs.
     */
    public interface WsVideoPlayerCallback {
        void onPlayerStateChanged(PlayerState newState);

        /**
         * The value passed is the playback position in seconds from updateProgress, for example
         * 12.5 at 12500 ms.
         */
        void onProgressChanged(double percent);

        void onPrepared(MediaPlayer mp);

        void onInitiated(MediaPlayer mp);

        void onMediaStarting();

        void onReadyStateChanged(ReadyState state);

        void onMetaDataAvailable(HashMap<String, Object> metadata);

        void onMediaCompleted();

        void onMediaError(int what, int extra);

        void onBufferingStarted();

        void onBufferingEnded();

        void onMediaStopped();
    }

    private PlayerState playerState;
    private Context context;
    private Surface surface;
    private MediaPlayer mMediaPlayer;
    private String url;
    /**
     * Set by start() when it re-prepares a player in STOPPED, so that WSMediaListener.onPrepared
     * calls start() again once preparation finishes.
     */
    private boolean shouldPlayOnPrepared = false;
    /**
     * MediaObserver keeps polling only while this is false.
     */
    private boolean inForeground = false;

    private WSMediaListener mediaListener;

    private WsVideoPlayerCallback serviceCallback;
    private AudioManager audioManager;
    /**
     * Result of the last focus request. abandonAudioFocus acts only when it equals
     * AUDIOFOCUS_REQUEST_GRANTED, and then resets it to the sentinel.
     */
    private int audioFocusRequestResult = AUDIOFOCUS_REQUEST_UNKNOWN;
    /**
     * States from which start() calls MediaPlayer.start directly. STOPPED is handled separately by
     * preparing again.
     */
    EnumSet<PlayerState> playableState = EnumSet.of(PlayerState.PREPARED,
            PlayerState.PAUSED, PlayerState.FINISHED, PlayerState.CLOSED);

    public AvMediaPlayer(Context context) {
        this.context = context;
        this.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Every state change passes through here, so the callback, when set, sees each one.
     */
    private void changeState(PlayerState state) {
        this.playerState = state;
        if (this.serviceCallback != null) {
            this.serviceCallback.onPlayerStateChanged(state);
        }
    }

    private void abandonAudioFocus() {
        if (audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.audioManager.abandonAudioFocus(afChangeListener);
            afChangeListener = null;
            audioFocusRequestResult = AUDIOFOCUS_REQUEST_UNKNOWN;
        }
    }

    /**
     * Scans the player's track list and returns false when no track has the audio type, including
     * when the list is empty.
     */
    private boolean hasAudioTrack() {
        boolean result = false;
        MediaPlayer.TrackInfo[] global = mMediaPlayer.getTrackInfo();
        for (MediaPlayer.TrackInfo info : global) {
            if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * request audio focus
     * 
     * @return the audio focus request result, or -1 when there is no audio track
     */
    private int requestAudioFocus() {
        // Media without audio skips focus entirely. The stored result is then not GRANTED, so
        // later abandon calls do nothing.
        if (!hasAudioTrack()) {
            return AUDIOFOCUS_REQUEST_UNKNOWN;
        }
        setAudioFocusChangeListener();
        return this.audioManager.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * get metadata from streams
     */
    private void sendMediaMetaData(String url) {
        // Extraction runs on its own thread, and its result reaches the callback through
        // updateMetadata on the main looper.
        new Thread(new MetadataExtractor(url, new MediaMetadataListener() {

            @Override
            public void onMetadataAvailable(
                    HashMap<String, Object> extractedMetadata) {
                updateMetadata(extractedMetadata);
            }
        })).start();
    }

    /**
     * create one instance of OnAudioFocusChangeListener which can be attached
     * to media player
     */
    private void setAudioFocusChangeListener() {
        if (afChangeListener == null) {
            // Built once and reused until abandonAudioFocus clears it. Regaining focus resumes
            // exactly as start() does. A transient loss pauses but keeps focus, so the regain is
            // still reported. Other focus changes are ignored.
            afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {

                    // Resume playback
                    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        // This listener exists only after start() has requested focus, so a regain
                        // resumes playback without asking for focus again.
                        mMediaPlayer.start();
                        changeState(PlayerState.PLAYING);
                        startThread();
                        if (serviceCallback != null) {
                            serviceCallback.onMediaStarting();
                        }

                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        // The poller is cancelled so that no progress is posted while paused.
                        mMediaPlayer.pause();
                        changeState(PlayerState.PAUSED);
                        if (observer != null) {
                            observer.cancel();
                        }
                    }
                }
            };
        }
    }

    /**
     * Replaces the progress poller. Cancelling first makes the earlier poller stop at its next
     * loop check.
     */
    private void startThread() {
        if(observer != null){
            observer.cancel();
        }
        observer = new MediaObserver();
        new Thread(observer).start();

    }

    private void updateMetadata(final HashMap<String, Object> data) {
        // MetadataExtractor calls back on its worker thread; posting to the main looper delivers
        // the metadata on the main thread.
        new Handler(this.context.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (serviceCallback != null) {
                    serviceCallback.onMetaDataAvailable(data);
                }
            }
        });

    }

    /**
     * clear player display
     */
    void clearDisplay() {
        if (mMediaPlayer != null) {
            this.mMediaPlayer.setDisplay(null);
            this.mMediaPlayer.setSurface(null);
        }
        // The surface is released here, so a new one has to be supplied before video can be shown
        // again.
        if (this.surface != null) {
            this.surface.release();
        }
    }

    /**
     * 
     * @return duration in seconds
     */
    public int getDuration() {
        // Integer division truncates, so 90500 ms gives 90.
        return this.mMediaPlayer.getDuration() / 1000;
    }

    public MediaPlayer getMediaPlayer() {
        return this.mMediaPlayer;
    }

    public PlayerState getPlayerState() {
        return this.playerState;
    }

    @SuppressLint("NewApi")
    public void initiatePlayerAudioOnly(final String url, final WsVideoPlayerCallback callback) {
        this.serviceCallback = callback;
        // WAITING is set first; setSurface checks it to hold back its own onPrepared report.
        changeState(PlayerState.WAITING);
        // Metadata is fetched on every call, even when the url is unchanged.
        sendMediaMetaData(url);
        // urls are compared by their text. The same url with a live player skips re-preparing
        // and reports it prepared at once.
        if (!TextUtils.equals(url, this.url)) {
            this.url = url;
            createMediaPlayer();
        } else {
            this.url = url;
            if (this.mMediaPlayer != null) {
                // Reports prepared without changing state, so the state stays WAITING.
                callback.onPrepared(this.mMediaPlayer);
            } else {
                createMediaPlayer();
            }
        }
    }

    @SuppressLint("NewApi")
    public void initiatePlayerWithTextureSurface(final Surface surface,
            final String url, final WsVideoPlayerCallback callback) {
        this.serviceCallback = callback;
        this.surface = surface;
        // Unlike the audio-only path, this path neither sets WAITING nor fetches metadata, and a
        // null url always rebuilds the player.
        if (!TextUtils.equals(url, this.url) || this.url == null) {
            this.url = url;
            createMediaPlayer();
        } else {
            this.url = url;
            if (this.mMediaPlayer != null) {
                // The existing player is pointed at the new surface and reported as prepared
                // again.
                this.mMediaPlayer.setSurface(surface);
                callback.onPrepared(this.mMediaPlayer);
            } else {
                createMediaPlayer();
            }
        }
    }

    /**
     * Releases the surface and the player. After this, start() builds a new player for the stored
     * url.
     */
    public void onDestroy() {
        clearDisplay();
        doCleanUp();
    }

    public void pause() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.pause();
            changeState(PlayerState.PAUSED);
            // An explicit pause gives up focus, unlike a transient-loss pause, so no later focus
            // gain resumes playback.
            abandonAudioFocus();
        }
        if (observer != null) {
            this.observer.cancel();
        }
    }

    /**
     * 
     * @param time position in seconds
     */
    public void setCurrentTime(int time) {
        if (this.mMediaPlayer != null) {
            // Converts seconds to milliseconds; 75 seeks to 75000 ms.
            this.mMediaPlayer.seekTo(time * 1000);
        }

    }

    public void setState(PlayerState state) {
        changeState(state);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mMediaPlayer != null) {
            this.mMediaPlayer.setSurface(surface);
        }
        // While the state is WAITING, the prepared report is left to WSMediaListener.onPrepared.
        if (playerState != PlayerState.WAITING) {
            serviceCallback.onPrepared(mMediaPlayer);
        }

    }

    /**
     * 
     * @param volumePercent volume between 0 and 1
     */
    public void setVolume(float volumePercent) {
        // Values outside 0 to 1 are ignored. The value scales the device's music stream volume,
        // not this player's own volume. For example, 0.5 with a maximum of 15 gives 7 after
        // truncation.
        if (volumePercent >= 0.0f && volumePercent <= 1.0f) {
            AudioManager mAudioManager = (AudioManager) this.context
                    .getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = mAudioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int sliderVol = (int) (volumePercent * maxVolume); // set volume
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, sliderVol,
                    0);
        }
    }

    public void start() {
        // A player left in STOPPED is prepared again and started from onPrepared through
        // shouldPlayOnPrepared. stop() itself nulls the player, so after stop() the last branch
        // builds a new player instead.
        if (playerState == PlayerState.STOPPED && mMediaPlayer != null) {
            changeState(PlayerState.BUFFERING);
            mMediaPlayer.prepareAsync();
            shouldPlayOnPrepared = true;
        } else if (mMediaPlayer != null && playableState.contains(playerState)) {
            // The info listener is attached only here, so buffering start and end are reported
            // only after playback has been started.
            mMediaPlayer.setOnInfoListener(mediaListener);
            // Playback starts whether or not focus is granted. A denied request, or media with no
            // audio track, takes the else path.
            if ((this.audioFocusRequestResult = requestAudioFocus()) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mMediaPlayer.start();
                changeState(PlayerState.PLAYING);
                startThread();
                if (serviceCallback != null) {
                    serviceCallback.onMediaStarting();
                }
            } else {
                abandonAudioFocus();
                mMediaPlayer.start();
                changeState(PlayerState.PLAYING);
                startThread();
                if (serviceCallback != null) {
                    serviceCallback.onMediaStarting();
                }

            }
        } else if (mMediaPlayer == null) {
            // With no player (never created, stopped or destroyed), a new one is built and
            // prepared but not started automatically.
            createMediaPlayer();
        }
    }

    void stop() {
        // Repeated stops are ignored. The player is released rather than just stopped, so
        // restarting needs a new prepare.
        if (this.mMediaPlayer != null && playerState != PlayerState.STOPPED) {
            if (observer != null) {
                this.observer.cancel();
            }
            doCleanUp();
            changeState(PlayerState.STOPPED);
            if (serviceCallback != null) {
                serviceCallback.onMediaStopped();
            }

        }
    }

    @SuppressLint("NewApi")
    private void createMediaPlayer() {
        // The ready state drops to NOTHING here, and WSMediaListener.onPrepared raises it to
        // SOMETHING.
        serviceCallback.onReadyStateChanged(ReadyState.NOTHING);
        // Any previous player is released first, so each instance holds at most one MediaPlayer.
        doCleanUp();
        try {
            mMediaPlayer = new MediaPlayer();
            mediaListener = new WSMediaListener();
            final Uri myUri = Uri.parse(this.url);
            mMediaPlayer.setDataSource(this.context, myUri);

            // Audio-only setups have no surface. An invalid surface is skipped and can be attached
            // later through setSurface.
            if (this.surface != null && surface.isValid()) {
                this.mMediaPlayer.setSurface(this.surface);
            }
            this.mMediaPlayer
                    .setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            this.mMediaPlayer.setOnErrorListener(mediaListener);
            this.mMediaPlayer.setOnBufferingUpdateListener(mediaListener);
            this.mMediaPlayer.setOnCompletionListener(mediaListener);
            this.mMediaPlayer.setOnPreparedListener(mediaListener);
            this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous, and WSMediaListener.onPrepared continues the flow.
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Setup failures release the half-built player and are reported as an error.
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            changeState(PlayerState.ERROR);
            serviceCallback.onMediaError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void doCleanUp() {
        if (mMediaPlayer != null) {
            // Focus is abandoned before release, and the field is nulled at the end so other
            // methods treat the player as gone.
            abandonAudioFocus();
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.setOnInfoListener(null);
            this.mMediaPlayer = null;
        }
    }

    /**
     * One instance per player receives its events and turns them into state changes and callback
     * calls.
     */
    private class WSMediaListener implements MediaPlayer.OnCompletionListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            changeState(PlayerState.FINISHED);
            serviceCallback.onMediaCompleted();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {

            // The state is set before onDestroy releases everything. Returning true marks the
            // error as handled, so MediaPlayer does not follow it with a completion callback.
            changeState(PlayerState.ERROR);
            onDestroy();
            serviceCallback.onMediaError(what, extra);
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Buffering start and end move the state between BUFFERING and PLAYING. Returning
            // false leaves the info unhandled.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                changeState(PlayerState.BUFFERING);
                serviceCallback.onBufferingStarted();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                serviceCallback.onBufferingEnded();
                changeState(PlayerState.PLAYING);
            }
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            changeState(PlayerState.PREPARED);
            serviceCallback.onReadyStateChanged(ReadyState.SOMETHING);
            serviceCallback.onPrepared(mMediaPlayer);
            // Only a restart from STOPPED sets the flag, and the flag is cleared after start() so
            // that later prepares do not autoplay.
            if (shouldPlayOnPrepared) {
                start();
                shouldPlayOnPrepared = false;
            }
        }
    }

    /**
     * Loops until it is cancelled, the player is gone, inForeground is set, or the state becomes
     * STOPPED, FINISHED or ERROR.
     */
    private class MediaObserver extends Thread {
        /**
         * Volatile because cancel() is called from a thread other than the one running the loop.
         */
        volatile boolean shouldStop = false;

        public void cancel() {
            shouldStop = true;
        }

        @Override
        public void run() {
            while (!inForeground && mMediaPlayer != null && !shouldStop
                    && playerState != PlayerState.STOPPED
                    && playerState != PlayerState.FINISHED
                    && playerState != PlayerState.ERROR) {
                // Local copy, because doCleanUp on another thread can null the field between
                // checks.
                final MediaPlayer player = mMediaPlayer;
                if (player == null) {
                    break;
                }
                try {
                    // Converts milliseconds to seconds as a double; 12500 gives 12.5.
                    updateProgress(player.getCurrentPosition() / 1000.0);
                } catch (IllegalStateException e) {
                    // A released or reset player throws here, which ends polling.
                    shouldStop = true;
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    // An interrupt only shortens the sleep; the loop conditions decide whether
                    // polling continues.
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * 
     * @param progress position in seconds
     */
    public void updateProgress(final double progress) {

        // MediaObserver calls this from its own thread, so posting keeps the callback on the main
        // thread.
        new Handler(this.context.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (serviceCallback != null) {
                    serviceCallback.onProgressChanged(progress);
                }
            }
        });
    }

}
