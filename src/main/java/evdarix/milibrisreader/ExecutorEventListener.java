package evdarix.milibrisreader;

/**
 * Receives an event broadcast by KeyedExecutorCache, once per key, on that key's executor.
 */
public interface ExecutorEventListener {
    void onEvent(Object key);
}
