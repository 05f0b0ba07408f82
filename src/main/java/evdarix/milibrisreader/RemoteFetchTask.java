package evdarix.milibrisreader;

import java.util.Map;

/**
 * The fetch step of the remote configuration, run once the cached values are read. No
 * configuration server is reached from the app: the step ends with the cached values.
 */
public final class RemoteFetchTask implements AsyncResult.Continuation {
    public final Object fetchHandler;
    public final long minimumIntervalSeconds;
    public final Map headers;

    public RemoteFetchTask(Object fetchHandler, long minimumIntervalSeconds, Map headers) {
        this.fetchHandler = fetchHandler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Object then(AsyncResult previous) throws Exception {
        if (previous.getException() != null) {
            throw previous.getException();
        }
        return previous.getResult();
    }
}
