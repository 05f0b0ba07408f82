package evdarix.milibrisreader;

/**
 * Options of a spacing update.
 */
public interface UpdateOptions {
}
