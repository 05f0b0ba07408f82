package evdarix.milibrisreader;

/**
 * An element of a coroutine context, found in the context under its key.
 */
public abstract class ContextElementBase {
    public final ContextKey key;

    public ContextElementBase(ContextKey key) {
        this.key = key;
    }

    public ContextKey getKey() {
        return key;
    }
}
