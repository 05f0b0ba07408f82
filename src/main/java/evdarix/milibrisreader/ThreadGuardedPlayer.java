/*
 * Wraps a PlayerImpl behind a condition signal. The constructor opens the signal once construction
 * ends, and every accessor blocks on it before delegating. A caller on another thread therefore
 * waits until the wrapped player exists instead of reading an unset field.
 */
package evdarix.milibrisreader;

public final class ThreadGuardedPlayer extends AbstractPlayer {
    public final ConditionSignal guard = new ConditionSignal();
    public final PlayerImpl player;

    public ThreadGuardedPlayer(PlayerBuilder builder) {
        super(18);
        // The guard opens even if PlayerImpl throws, so a thread already waiting is released.
        try {
            this.player = new PlayerImpl(builder, this);
        } finally {
            // Release callers waiting for the construction to finish
            this.guard.open();
        }
    }

    @Override
    public final int getPlaybackState() {
        this.guard.block();
        return this.player.getPlaybackState();
    }

    @Override
    public final void seekTo(int index, long positionMs) {
        this.guard.block();
        this.player.seekTo(index, positionMs);
    }

    public final TrackSet getCurrentTracks() {
        this.guard.block();
        PlayerImpl player = this.player;
        player.verifyThread();
        // After the thread check, the tracks come from the current playback info's selection
        // result.
        return (TrackSet) player.playbackInfo.selectionResult.tracks;
    }

    public final int getCurrentPeriodIndex() {
        this.guard.block();
        return this.player.getCurrentPeriodIndex();
    }

    public final long getCurrentPosition() {
        this.guard.block();
        return this.player.getCurrentPosition();
    }

    public final long getDuration() {
        this.guard.block();
        return this.player.getDuration();
    }

    public final long getBufferedPosition() {
        this.guard.block();
        return this.player.getBufferedPosition();
    }

    public final boolean isPlayingAd() {
        this.guard.block();
        return this.player.isPlayingAd();
    }

    public final int getRepeatMode() {
        this.guard.block();
        return this.player.getRepeatMode();
    }

    @Override
    public final int getCurrentAdGroupIndex() {
        this.guard.block();
        return this.player.getCurrentAdGroupIndex();
    }

    @Override
    public final int getCurrentAdIndexInAdGroup() {
        this.guard.block();
        return this.player.getCurrentAdIndexInAdGroup();
    }

    @Override
    public final boolean getPlayWhenReady() {
        this.guard.block();
        return this.player.getPlayWhenReady();
    }

    @Override
    public final void ensurePlayerThread() {
        this.guard.block();
        // Both thread-check methods delegate to the same verifyThread call.
        this.player.verifyThread();
    }

    @Override
    public final void assertPlayerThread() {
        this.guard.block();
        this.player.verifyThread();
    }

    @Override
    public final Extras getCurrentExtras() {
        this.guard.block();
        return this.player.getCurrentExtras();
    }

    @Override
    public final int getCurrentMediaItemIndex() {
        this.guard.block();
        return this.player.getCurrentMediaItemIndex();
    }
}
