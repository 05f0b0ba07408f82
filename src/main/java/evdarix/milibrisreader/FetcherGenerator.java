package evdarix.milibrisreader;

/** Tries the loaders of a request one after another until one starts fetching. */
public interface FetcherGenerator {
    /** Starts the next fetch; false when no loader is left. */
    boolean startNext();

    void cancel();
}
