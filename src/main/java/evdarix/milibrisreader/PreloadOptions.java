package evdarix.milibrisreader;

/**
 * Options of a web view loaded ahead of use: such a view has no unit or placement of its own yet.
 */
public final class PreloadOptions {
}
