package evdarix.milibrisreader;

/** Clipping of a media item, built from a clipping builder. */
public final class ClippingProperties extends FrameworkConfig {
    public ClippingProperties(FrameworkConfigBuilder builder) {
        super(builder);
    }
}
