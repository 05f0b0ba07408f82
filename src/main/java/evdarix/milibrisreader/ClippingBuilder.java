package evdarix.milibrisreader;

/** Builder of a media item's clipping; starts with no clipping. */
public final class ClippingBuilder extends FrameworkConfigBuilder {
}
