package evdarix.milibrisreader;

/**
 * Indexed set of the elements a coroutine runs with (dispatcher, job, name...), each found by its
 * key.
 */
public interface CoroutineContext {
    /** The element with this key, or null. */
    ContextElement get(ContextKey key);

    /** Folds the elements from left to right, starting from {@code initial}. */
    Object fold(Object initial, BinaryFunction operation);

    /** This context with the elements of {@code context} added, replacing those with equal keys. */
    CoroutineContext plus(CoroutineContext context);

    /** This context without the element of this key. */
    CoroutineContext minusKey(ContextKey key);
}
