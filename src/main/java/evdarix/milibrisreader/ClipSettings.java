package evdarix.milibrisreader;

/** Clipping of a media item, built from a {@link ClipSettingsBuilder}. */
public final class ClipSettings extends FrameworkConfig {
    public ClipSettings(ClipSettingsBuilder builder) {
        super(builder);
    }
}
