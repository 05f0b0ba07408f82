/*
 * Forwards every PlayerControl call to an inner PlayerImpl, but each call first blocks in
 * verifyAccess until the constructor has finished. The wrapper passes itself to the PlayerImpl
 * constructor, so the inner player can hold a reference to the wrapper before the player field is
 * set, and the guard covers that gap. Some reads also call verifyThread on the inner player before
 * reading, while the rest forward directly.
 */
package evdarix.milibrisreader;

import android.os.Looper;

public final class PlayerWrapper extends PlayerBase implements PlayerControl {

    /**
     * Readiness guard shared by every method and marked ready exactly once, at the end of the
     * constructor.
     */
    public final SubscriptionUpdateParams guard;
    /**
     * Assigned once in the constructor, and every method reads it only after verifyAccess returns.
     */
    public final PlayerImpl player;

    public PlayerWrapper(PlayerBuilder overlayDisplayHolder) {
        super(4);
        this.guard = new SubscriptionUpdateParams(3);
        try {
            // The finally marks the guard ready even when the PlayerImpl constructor throws, so
            // callers waiting in verifyAccess are not left blocked.
            this.player = new PlayerImpl(overlayDisplayHolder, this);
        } finally {
            this.guard.markReady();
        }
    }

    @Override
    public int getRepeatMode() {
        this.verifyAccess();
        return this.player.getRepeatMode();
    }

    @Override
    public int getPlaybackState() {
        this.verifyAccess();
        return this.player.getPlaybackState();
    }

    // Waits until the wrapped player has been fully constructed.
    public final void verifyAccess() {
        this.guard.awaitReady();
    }

    @Override
    public int getPlaybackSuppressionReason() {
        this.verifyAccess();
        return this.player.getPlaybackSuppressionReason();
    }

    @Override
    public int getCurrentPeriodIndex() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        // verifyThread runs before this read. Only a few calls do this: period index,
        // play-when-ready, video size, content position, track selection parameters, volume, audio
        // attributes, total buffered duration and syncState.
        player.verifyThread();
        return player.getCurrentPeriodIndex();
    }

    @Override
    public Timeline getCurrentTimeline() {
        this.verifyAccess();
        return this.player.getCurrentTimeline();
    }

    @Override
    public Looper getApplicationLooper() {
        this.verifyAccess();
        return this.player.getApplicationLooper();
    }

    @Override
    public boolean getPlayWhenReady() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        player.verifyThread();
        return player.getPlayWhenReady();
    }

    @Override
    public VideoSize getVideoSize() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        player.verifyThread();
        return player.getVideoSize();
    }

    @Override
    public long getContentPosition() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        player.verifyThread();
        return player.getContentPosition();
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.verifyAccess();
        this.player.setAudioAttributes(audioAttributes);
    }

    /**
     * All four seek arguments are forwarded unchanged, and the wrapper adds only the readiness
     * wait.
     */
    @Override
    public void seekTo(int i, int i2, long j, boolean z) {
        this.verifyAccess();
        this.player.seekTo(i, i2, j, z);
    }

    @Override
    public void prepare() {
        this.verifyAccess();
        this.player.prepare();
    }

    @Override
    public TrackSelectorImpl getTrackSelector() {
        this.verifyAccess();
        return this.player.getTrackSelector();
    }

    @Override
    public void setRepeatMode(int i) {
        this.verifyAccess();
        this.player.setRepeatMode(i);
    }

    @Override
    public boolean isPlaying() {
        this.verifyAccess();
        return this.player.isPlaying();
    }

    @Override
    public void addListener(PlayerListener listener) {
        this.verifyAccess();
        this.player.addListener(listener);
    }

    @Override
    public long getContentBufferedPosition() {
        this.verifyAccess();
        return this.player.getContentBufferedPosition();
    }

    @Override
    public TrackParams getTrackSelectionParameters() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        player.verifyThread();
        return player.getTrackSelectionParameters();
    }

    @Override
    public long getCurrentPosition() {
        this.verifyAccess();
        return this.player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        this.verifyAccess();
        return this.player.getDuration();
    }

    @Override
    public float getVolume() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        player.verifyThread();
        // Reads the inner player's volume field directly instead of calling a getter, after the
        // thread check.
        return player.volume;
    }

    @Override
    public boolean isLoading() {
        this.verifyAccess();
        return this.player.isLoading();
    }

    @Override
    public void setPlayWhenReady(boolean z) {
        this.verifyAccess();
        this.player.setPlayWhenReady(z);
    }

    @Override
    public int getCurrentMediaItemIndex() {
        this.verifyAccess();
        return this.player.getCurrentMediaItemIndex();
    }

    @Override
    public void removeListener(PlayerListener listener) {
        this.verifyAccess();
        this.player.removeListener(listener);
    }

    /**
     * Has no effect beyond the readiness wait and the thread check, and nothing is read or
     * returned.
     */
    @Override
    public void syncState() {
        this.verifyAccess();
        this.player.verifyThread();
    }

    @Override
    public void prepareForRelease() {
        this.verifyAccess();
        this.player.prepareForRelease();
    }

    @Override
    public int getNextMediaItemIndex() {
        this.verifyAccess();
        return this.player.getNextMediaItemIndex();
    }

    @Override
    public int getPreviousMediaItemIndex() {
        this.verifyAccess();
        return this.player.getPreviousMediaItemIndex();
    }

    @Override
    public void setTrackSelector(TrackSelectorImpl trackSelector) {
        this.verifyAccess();
        this.player.setTrackSelector(trackSelector);
    }

    /**
     * Like every other call, release waits on the guard first, so it cannot reach a player that is
     * still being built.
     */
    @Override
    public void release() {
        this.verifyAccess();
        this.player.release();
    }

    @Override
    public AudioAttributeState getAudioAttributes() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        player.verifyThread();
        return player.getAudioAttributes();
    }

    @Override
    public void setVolume(float f) {
        this.verifyAccess();
        this.player.setVolume(f);
    }

    @Override
    public void stop() {
        this.verifyAccess();
        this.player.stop();
    }

    @Override
    public void setShuffleModeEnabled(boolean z) {
        this.verifyAccess();
        this.player.setShuffleModeEnabled(z);
    }

    /**
     * Delegates to getTotalBufferedDurationMs, the one getter here whose inner name differs in its
     * suffix.
     */
    @Override
    public long getTotalBufferedDuration() {
        this.verifyAccess();
        PlayerImpl player = this.player;
        player.verifyThread();
        return player.getTotalBufferedDurationMs();
    }

    @Override
    public long getSeekForwardIncrement() {
        this.verifyAccess();
        return this.player.getSeekForwardIncrement();
    }

    @Override
    public long getSeekBackIncrement() {
        this.verifyAccess();
        return this.player.getSeekBackIncrement();
    }

    @Override
    public MediaMetadata getMediaMetadata() {
        this.verifyAccess();
        return this.player.getMediaMetadata();
    }

    @Override
    public boolean isPlayingAd() {
        this.verifyAccess();
        return this.player.isPlayingAd();
    }

    /**
     * The ad getters map onto getCurrentAdGroupIndex and getCurrentAdIndexInAdGroup on the inner
     * player.
     */
    @Override
    public int getAdGroupIndex() {
        this.verifyAccess();
        return this.player.getCurrentAdGroupIndex();
    }

    @Override
    public int getAdIndexInAdGroup() {
        this.verifyAccess();
        return this.player.getCurrentAdIndexInAdGroup();
    }
}
