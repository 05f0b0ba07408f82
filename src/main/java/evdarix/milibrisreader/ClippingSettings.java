package evdarix.milibrisreader;

/** A media item's clipping, fixed from its builder: the {@link FrameworkConfig} the player reads. */
public final class ClippingSettings extends FrameworkConfig {
    public ClippingSettings(FrameworkConfigBuilder builder) {
        super(builder);
    }
}
