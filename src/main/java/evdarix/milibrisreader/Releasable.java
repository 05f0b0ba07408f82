package evdarix.milibrisreader;

/**
 * Something that frees a resource: either one it is handed, or its own.
 */
public interface Releasable {
    void release(Object res);

    /** Releases this object itself. */
    default void release() {
        release(this);
    }
}
