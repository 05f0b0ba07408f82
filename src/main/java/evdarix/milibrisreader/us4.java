package evdarix.milibrisreader;

/**
 * Hears that a request failed.
 */
public interface us4 {
    void h(Exception exception);
}
