package evdarix.milibrisreader;

/** Live playback settings of a media item, given directly or from a {@link LiveSettingsBuilder}. */
public final class LiveSettings extends EntrySettings {
    public LiveSettings(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
        super(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
    }

    public LiveSettings(LiveSettingsBuilder builder) {
        this(builder.targetOffsetMs, builder.minOffsetMs, builder.maxOffsetMs, builder.minPlaybackSpeed, builder.maxPlaybackSpeed);
    }
}
