package evdarix.milibrisreader;

/**
 * Settings shared by drawable-to-bitmap conversions; one instance stands in {@link DrawableUtils}.
 */
public final class DrawableDefaults {
}
