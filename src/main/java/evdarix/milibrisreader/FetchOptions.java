package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** What to fetch and where the result is handled: the key, the request and the executor. */
public class FetchOptions {
    public final Object key;
    public final Object request;
    public final Executor executor;

    public FetchOptions(Object key, Object request, Executor executor) {
        this.key = key;
        this.request = request;
        this.executor = executor;
    }
}
