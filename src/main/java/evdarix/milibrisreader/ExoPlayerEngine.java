package evdarix.milibrisreader;

/**
 * The player's core: its listeners, the playback thread, the current playback snapshot, the
 * handler of its updates and the audio output.
 */
public final class ExoPlayerEngine {
    public final ListenerSet2 listeners;
    public final PlaybackThread internalPlayer;
    public final HandlerWrapper updateHandler;
    public PlaybackInfo playbackInfo;
    public AudioOutput audioOutput;
    /** The bandwidth meter whose listeners the release removes; no file gives it. */
    public NetworkTimeoutController bandwidthMeter;

    public ExoPlayerEngine(ListenerSet2 listeners, PlaybackThread internalPlayer, HandlerWrapper updateHandler,
                           PlaybackInfo playbackInfo) {
        this.listeners = listeners;
        this.internalPlayer = internalPlayer;
        this.updateHandler = updateHandler;
        this.playbackInfo = playbackInfo;
    }
}
