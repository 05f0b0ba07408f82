package evdarix.milibrisreader;

/**
 * A subscription or pending work that can be cancelled.
 */
public interface DisposableHandle {
    void dispose();
}
