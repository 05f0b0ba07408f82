package evdarix.milibrisreader;

/** The part of a media item to play; by default all of it (the fields of the builder it extends). */
public class ClippingConfiguration extends FrameworkConfigBuilder {
}
