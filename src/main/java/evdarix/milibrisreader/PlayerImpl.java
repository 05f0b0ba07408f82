package evdarix.milibrisreader;

import android.media.AudioTrack;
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
    public TrackSelectorImpl trackSelector;
    public float volume = 1.0f;
    public Surface ownedSurface;
    public int surfaceWidth;
    public int surfaceHeight;
    /** The media3 player holds its own engine, audio track, receivers, locks, audio output and cues: no file gives these. */
    public ExoPlayerEngine engine;
    public AudioTrack audioTrack;
    public AudioBecomingNoisyReceiver noisyReceiver;
    public StreamVolumeManager streamVolumeManager;
    public Object wakeLockManager;
    public Object wifiLockManager;
    public AudioOutput audioOutput;
    public List<Object> cues;
    private androidx.media3.common.Timeline extrasSource;
    private Extras extras;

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
        Object selector = builder.selectorSupplier != null ? builder.selectorSupplier.get() : null;
        this.trackSelector = selector instanceof TrackSelectorImpl ? (TrackSelectorImpl) selector : null;
        this.volumeControl = new AudioFocusManager(builder.context,
                new Handler(delegate.getApplicationLooper()), new PlayerReference(this));
    }

    public PlayerImpl(PlayerBuilder builder, Object wrappingPlayer) {
        this(builder);
    }

    public final Looper getApplicationLooper() {
        return delegate.getApplicationLooper();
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

    /** The app's view of the media3 player's timeline; the same view while the timeline stays. */
    public final Extras getCurrentExtras() {
        verifyThread();
        final androidx.media3.common.Timeline timeline = delegate.getCurrentTimeline();
        if (timeline == extrasSource) {
            return extras;
        }
        extrasSource = timeline;
        return extras = new Extras() {
            @Override
            public int getWindowCount() {
                return timeline.getWindowCount();
            }

            @Override
            public PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs) {
                return fillWindow(timeline, windowIndex, window, defaultPositionProjectionUs);
            }

            @Override
            public int getPeriodCount() {
                return timeline.getPeriodCount();
            }

            @Override
            public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
                return fillPeriod(timeline, periodIndex, period, setIds);
            }

            @Override
            public int getIndexOfPeriod(Object uid) {
                return timeline.getIndexOfPeriod(uid);
            }

            @Override
            public Object getUidOfPeriod(int periodIndex) {
                return timeline.getUidOfPeriod(periodIndex);
            }
        };
    }

    /** The app's view of the media3 player's timeline. */
    public final Timeline getCurrentTimeline() {
        verifyThread();
        final androidx.media3.common.Timeline timeline = delegate.getCurrentTimeline();
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return timeline.getWindowCount();
            }

            @Override
            public PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs) {
                return fillWindow(timeline, windowIndex, window, defaultPositionProjectionUs);
            }

            @Override
            public int getPeriodCount() {
                return timeline.getPeriodCount();
            }

            @Override
            public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
                return fillPeriod(timeline, periodIndex, period, setIds);
            }

            @Override
            public int getIndexOfPeriod(Object uid) {
                return timeline.getIndexOfPeriod(uid);
            }

            @Override
            public Object getUidOfPeriod(int periodIndex) {
                return timeline.getUidOfPeriod(periodIndex);
            }
        };
    }

    /** Copies a media3 window into the app's window. */
    static PlaybackWindow fillWindow(androidx.media3.common.Timeline timeline, int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs) {
        androidx.media3.common.Timeline.Window source = timeline.getWindow(windowIndex, new androidx.media3.common.Timeline.Window(), defaultPositionProjectionUs);
        window.periodUid = source.uid;
        window.manifestObject = source.manifest;
        window.presentationStartTimeMs = source.presentationStartTimeMs;
        window.windowStartTimeMs = source.windowStartTimeMs;
        window.elapsedRealtimeEpochOffsetMs = source.elapsedRealtimeEpochOffsetMs;
        window.isSeekable = source.isSeekable;
        window.isDynamic = source.isDynamic;
        window.defaultPositionUs = source.defaultPositionUs;
        window.durationUs = source.durationUs;
        window.firstPeriodIndex = source.firstPeriodIndex;
        window.lastPeriodIndex = source.lastPeriodIndex;
        window.positionInFirstPeriodUs = source.positionInFirstPeriodUs;
        return window;
    }

    /** Copies a media3 period into the app's period; its ad schedule is left as the period has it. */
    static TimelinePeriod fillPeriod(androidx.media3.common.Timeline timeline, int periodIndex, TimelinePeriod period, boolean setIds) {
        androidx.media3.common.Timeline.Period source = timeline.getPeriod(periodIndex, new androidx.media3.common.Timeline.Period(), setIds);
        period.set(source.id, source.uid, source.windowIndex, source.durationUs, source.positionInWindowUs, period.adPlaybackState, source.isPlaceholder);
        return period;
    }

    public final void addListener(PlayerListener listener) {
        listeners.add(listener);
        delegate.addListener(listener);
    }

    public final void removeListener(PlayerListener listener) {
        listeners.remove(listener);
        delegate.listeners.remove(listener);
    }

    public final void prepare() {
        verifyThread();
        delegate.prepare();
    }

    public final void stop() {
        verifyThread();
        delegate.stop();
    }

    /** Releases the media3 player and the surface this player made. */
    public final void release() {
        verifyThread();
        prepareForRelease();
        delegate.release();
    }

    /** Drops the surface this player made from a texture, as a release does first. */
    public final void prepareForRelease() {
        if (ownedSurface != null) {
            ownedSurface.release();
            ownedSurface = null;
        }
    }

    /** Seeks to the position of an item; the command says which seek control asked for it. */
    public final void seekTo(int mediaItemIndex, int seekCommand, long positionMs, boolean repeatingCurrentItem) {
        verifyThread();
        delegate.seekTo(mediaItemIndex, positionMs);
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        verifyThread();
        delegate.setPlayWhenReady(playWhenReady);
    }

    public final void setRepeatMode(int repeatMode) {
        verifyThread();
        delegate.setRepeatMode(repeatMode);
    }

    public final void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        verifyThread();
        delegate.setShuffleModeEnabled(shuffleModeEnabled);
    }

    public final boolean isPlaying() {
        verifyThread();
        return delegate.isPlaying();
    }

    public final boolean isLoading() {
        verifyThread();
        return delegate.isLoading();
    }

    public final int getPlaybackSuppressionReason() {
        verifyThread();
        return delegate.getPlaybackSuppressionReason();
    }

    public final int getCurrentPeriodIndex() {
        verifyThread();
        return delegate.getCurrentPeriodIndex();
    }

    public final int getNextMediaItemIndex() {
        verifyThread();
        return delegate.getNextMediaItemIndex();
    }

    public final int getPreviousMediaItemIndex() {
        verifyThread();
        return delegate.getPreviousMediaItemIndex();
    }

    public final long getContentPosition() {
        verifyThread();
        return delegate.getContentPosition();
    }

    public final long getContentBufferedPosition() {
        verifyThread();
        return delegate.getContentBufferedPosition();
    }

    public final long getSeekForwardIncrement() {
        verifyThread();
        return delegate.getSeekForwardIncrement();
    }

    public final long getSeekBackIncrement() {
        verifyThread();
        return delegate.getSeekBackIncrement();
    }

    public final VideoSize getVideoSize() {
        verifyThread();
        androidx.media3.common.VideoSize size = delegate.getVideoSize();
        return new VideoSize(size.width, size.height, size.unappliedRotationDegrees, size.pixelWidthHeightRatio);
    }

    public final MediaMetadata getMediaMetadata() {
        verifyThread();
        androidx.media3.common.MediaMetadata metadata = delegate.getMediaMetadata();
        return new MediaMetadata(metadata.title, metadata.artist);
    }

    public final AudioAttributeState getAudioAttributes() {
        verifyThread();
        androidx.media3.common.AudioAttributes attributes = delegate.getAudioAttributes();
        return new AudioAttributeState(new AudioAttributes(attributes.contentType, attributes.flags, attributes.usage));
    }

    /** Sets the output's audio attributes, without audio focus handling. */
    public final void setAudioAttributes(AudioAttributes attributes) {
        verifyThread();
        delegate.setAudioAttributes(new androidx.media3.common.AudioAttributes.Builder()
                .setContentType(attributes.contentType).setFlags(attributes.flags).setUsage(attributes.usage)
                .build(), false);
    }

    public final TrackSelectorImpl getTrackSelector() {
        return trackSelector;
    }

    public final void setTrackSelector(TrackSelectorImpl trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** The parameters of the track selector, or null without one. */
    public final TrackParams getTrackSelectionParameters() {
        verifyThread();
        return trackSelector != null ? trackSelector.paramsRef.get() : null;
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

    /** No file attaches a surface holder or texture view to this player, so no callback is left to remove. */
    public final void removeSurfaceCallbacks() {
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
