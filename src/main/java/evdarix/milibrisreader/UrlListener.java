package evdarix.milibrisreader;

/**
 * Told the outcome of a pinged URL.
 */
public interface UrlListener {
}
