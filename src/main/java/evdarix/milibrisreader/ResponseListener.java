package evdarix.milibrisreader;

/**
 * Told the outcome of a loaded URL.
 */
public interface ResponseListener {
}
