package evdarix.milibrisreader;

/**
 * The first member of a value pair.
 */
public interface PairedItem {
}
