package evdarix.milibrisreader;

/**
 * A media value that is stored to and restored from a Bundle through its creator.
 */
public interface BundleSerializable {
}
