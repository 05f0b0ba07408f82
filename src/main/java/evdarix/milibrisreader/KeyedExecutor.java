package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/**
 * A key paired with the executor that runs the events sent under that key.
 */
public final class KeyedExecutor {
    public final Object key;
    public final Executor executor;

    public KeyedExecutor(Object key, Executor executor) {
        this.key = key;
        this.executor = executor;
    }
}
