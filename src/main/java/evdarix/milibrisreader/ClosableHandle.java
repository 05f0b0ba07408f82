package evdarix.milibrisreader;

/**
 * A handle on something that must be closed after use.
 */
public interface ClosableHandle {
    void close();
}
