package evdarix.milibrisreader;

/**
 * The elements of a coroutine context, by key.
 */
public interface CoroutineContextMap {
    Object get(Object key);
}
