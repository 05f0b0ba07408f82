package evdarix.milibrisreader;

/**
 * Work that can be cancelled, and tells whether it has finished or been cancelled.
 */
public interface CancellableHandle {
    /** Returns false when the work had already finished, so it could not be cancelled. */
    boolean cancel();

    boolean isDone();

    boolean isCancelled();
}
