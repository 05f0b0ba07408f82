package evdarix.milibrisreader;

/**
 * A value that a bundle factory can rebuild from the keys of a Bundle.
 */
public interface BundledValue {
}
