package evdarix.milibrisreader;

/** Puts a data source (a stream) back at its start so it can be read again, and frees it after. */
public interface ResourceRewinder {
    Object rewindAndGet();

    void cleanup();
}
