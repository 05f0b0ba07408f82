package evdarix.milibrisreader;

/**
 * A player state object that can be saved to and restored from a Bundle.
 */
public interface BundleConvertible {
}
