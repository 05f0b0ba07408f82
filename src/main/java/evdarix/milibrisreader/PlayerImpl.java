package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's player (its copy of media3's ExoPlayerImpl): playback is handed on to a media3
 * ExoPlayer built from the builder; it keeps the volume, surface size, analytics and the
 * application-thread playback state its callers read.
 */
public class PlayerImpl {
    public final LocalPlayer delegate;
    public final CopyOnWriteArraySet<PlayerListener> listeners = new CopyOnWriteArraySet<>();
    public final AnalyticsDispatcher analytics = new AnalyticsDispatcher();
    public final AudioFocusManager volumeControl;
    public float volume = 1.0f;
    public Surface ownedSurface;
    public int surfaceWidth;
    public int surfaceHeight;

    public MediaPeriodInfo playbackInfo;
    public final List<PeriodHolder> mediaSourceHolders = new ArrayList<>();
    public final TimelinePeriod period = new TimelinePeriod();
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    public long lastDiscontinuityPositionUs = -9223372036854775807L;

    public PlayerImpl(PlayerBuilder builder) {
        this.delegate = new LocalPlayer(builder);
        this.volumeControl = new AudioFocusManager(builder.context,
                new Handler(delegate.getApplicationLooper()), new PlayerReference(this));
    }

    public PlayerImpl(PlayerBuilder builder, AbstractPlayer wrapper) {
        this(builder);
    }

    /** Throws when called off the player's application thread. */
    public final void verifyThread() {
        if (Looper.myLooper() != delegate.getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public final int getPlaybackState() {
        verifyThread();
        return delegate.getPlaybackState();
    }

    public final void seekTo(int mediaItemIndex, long positionMs) {
        verifyThread();
        delegate.seekTo(mediaItemIndex, positionMs);
    }

    public final long getCurrentPosition() {
        verifyThread();
        return delegate.getCurrentPosition();
    }

    public final long getDuration() {
        verifyThread();
        return delegate.getDuration();
    }

    public final long getBufferedPosition() {
        verifyThread();
        return delegate.getBufferedPosition();
    }

    /** The position in the content of the playing item, also while an ad plays. */
    public final long getContentPositionMs(MediaPeriodInfo playbackInfo) {
        return delegate.getContentPosition();
    }

    public final long getTotalBufferedDurationMs() {
        verifyThread();
        return delegate.getTotalBufferedDuration();
    }

    public final boolean isPlayingAd() {
        verifyThread();
        return delegate.isPlayingAd();
    }

    public final int getRepeatMode() {
        verifyThread();
        return delegate.getRepeatMode();
    }

    public final int getCurrentAdGroupIndex() {
        verifyThread();
        return delegate.getCurrentAdGroupIndex();
    }

    public final int getCurrentAdIndexInAdGroup() {
        verifyThread();
        return delegate.getCurrentAdIndexInAdGroup();
    }

    public final boolean getPlayWhenReady() {
        verifyThread();
        return delegate.getPlayWhenReady();
    }

    public final int getCurrentMediaItemIndex() {
        verifyThread();
        return delegate.getCurrentMediaItemIndex();
    }

    /** The app's timeline of the player; no file turns media3's timeline into it, so it is empty. */
    public final Extras getCurrentExtras() {
        verifyThread();
        return Extras.EMPTY;
    }

    /** Sets the volume, 0 to 1, scaled by the audio focus multiplier before it reaches the player. */
    public final void setVolume(float volume) {
        verifyThread();
        float clamped = Math.max(0.0f, Math.min(volume, 1.0f));
        if (this.volume == clamped) {
            return;
        }
        this.volume = clamped;
        setVolumeInternal(1, 2, clamped * volumeControl.volumeMultiplier);
    }

    /** Sends the scaled volume (message 2) to the audio output (track type 1) of the player. */
    public final void setVolumeInternal(int trackType, int messageType, float scaledVolume) {
        delegate.setVolume(scaledVolume);
    }

    public final void setVideoSurface(Surface surface) {
        verifyThread();
        delegate.setVideoSurface(surface);
    }

    /** Tells the listeners the new surface size when it changed; 0 by 0 means no surface. */
    public final void onSurfaceSizeChanged(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) {
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
        for (PlayerListener listener : listeners) {
            listener.onSurfaceSizeChanged(width, height);
        }
    }

    /** The window of the current period, or the masked window while the timeline is empty. */
    public final int currentWindowIndex() {
        if (playbackInfo == null || playbackInfo.timeline.isEmpty()) {
            return maskingWindowIndex == -1 ? 0 : maskingWindowIndex;
        }
        return playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period).windowIndex;
    }

    /** Applies new playback info, keeping the discontinuity position it reports. */
    public final void updatePlaybackInfo(MediaPeriodInfo newInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex, boolean repeatCurrentMediaItem) {
        this.playbackInfo = newInfo;
        if (positionDiscontinuity) {
            this.lastDiscontinuityPositionUs = discontinuityWindowStartPositionUs;
        }
    }

    public final void updatePlaybackInfo(MediaPeriodInfo newInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex, boolean repeatCurrentMediaItem) {
        updatePlaybackInfo(newInfo, timelineChangeReason, positionDiscontinuity, discontinuityReason, discontinuityWindowStartPositionUs, oldMaskingWindowIndex, repeatCurrentMediaItem);
    }

    public final void updatePlaybackInfo(MediaPeriodInfo newInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean sessionChanged, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex) {
        updatePlaybackInfo(newInfo, timelineChangeReason, positionDiscontinuity, discontinuityReason, discontinuityWindowStartPositionUs, oldMaskingWindowIndex, false);
    }
}
