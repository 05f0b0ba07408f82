package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** Map keyed by some value, holding lazily created values or registered {@link Executor}s. */
public abstract class KeyedExecutorCache
{
    /** Values and {@link Executor}s by key. */
    public final HashMap<Object, Object> executors = new HashMap<>();

    /** Create an empty map. */
    public KeyedExecutorCache()
    {
    }

    /** Create a map from pairs of keys and executors. */
    public KeyedExecutorCache(Set<KeyedExecutor> keyedExecutors)
    {
        // This holds the object's lock, and register takes the same lock again; Java locks are
        // re-entrant, so the nesting does not block.
        synchronized (this)
        {
            for (KeyedExecutor entry : keyedExecutors)
            {
                synchronized (this)
                {
                    register(entry.key, entry.executor);
                }
            }
        }
    }

    /** Create the initial value for the given key. */
    public abstract Object createValue(Object key);

    /** Get the value for the given key, lazily creating it if it's not already present. */
    public Object getOrCreate(Object key)
    {
        Object executor;
        synchronized (this)
        {
            // This uses containsKey rather than a null check, so a key whose created value is null
            // is stored and not created again.
            if (!executors.containsKey(key))
            {
                // Check and insert run under one lock on this object, so concurrent getOrCreate calls
                // create each key's value at most once.
                executor = createValue(key);
                executors.put(key, executor);
            }
            else
            {
                executor = executors.get(key);
            }
        }

        return executor;
    }

    /** Register a key and value. */
    public synchronized void register(Object key, Executor executor)
    {
        executors.put(key, executor);
    }

    /** Broadcast a given event/value to the map of keys and executors. */
    public synchronized void notifyExecutors(ExecutorEventListener eventValue)
    {
        for (Map.Entry<Object, Object> entry : executors.entrySet())
        {
            Object key = entry.getKey();
            // Every stored value must be an Executor here; a value from createValue that is not
            // one throws ClassCastException.
            Executor executor = (Executor) entry.getValue();
            // Each executor gets its own runnable carrying the event and that entry's key.
            executor.execute(new KeyedEventRunnable(0, eventValue, key));
        }
    }

}
