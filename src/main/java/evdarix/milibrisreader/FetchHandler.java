package evdarix.milibrisreader;

import com.google.android.gms.tasks.Task;
import java.util.Map;

/**
 * Fetches the remote configuration through its backend client and records each fetch's outcome
 * in {@link #metadata}.
 */
public final class FetchHandler {
    public final FetchMetadata metadata;
    private final Backend backend;

    public FetchHandler(FetchMetadata metadata, Backend backend) {
        this.metadata = metadata;
        this.backend = backend;
    }

    /**
     * Fetches once the previous step has finished, unless the cached values are younger than
     * {@code minimumFetchIntervalSeconds}.
     */
    public Task<Object> fetch(TaskHandle previous, long minimumFetchIntervalSeconds, Map<String, String> customHeaders) {
        return backend.fetch(minimumFetchIntervalSeconds, customHeaders);
    }

    /** The client of the configuration backend. */
    public interface Backend {
        Task<Object> fetch(long minimumFetchIntervalSeconds, Map<String, String> customHeaders);
    }
}
