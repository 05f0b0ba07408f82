package evdarix.milibrisreader;

/** Live playback configuration of a media item, given directly or from a {@link LiveConfigBuilder}. */
public final class LiveConfig extends EntrySettings {
    public LiveConfig(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
        super(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
    }

    public LiveConfig(LiveConfigBuilder builder) {
        this(builder.targetOffsetMs, builder.minOffsetMs, builder.maxOffsetMs, builder.minPlaybackSpeed, builder.maxPlaybackSpeed);
    }
}
