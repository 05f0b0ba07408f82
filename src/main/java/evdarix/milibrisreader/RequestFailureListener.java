package evdarix.milibrisreader;

/**
 * Hears that a request failed.
 */
public interface RequestFailureListener {
    void h(Exception exception);
}
