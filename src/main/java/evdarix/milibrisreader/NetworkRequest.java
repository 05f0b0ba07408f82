package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request of the ad SDK's request queue: method (0 GET, else POST), URL, headers, body
 * and the retry policy whose timeout applies to connecting and reading.
 */
public class NetworkRequest {
    public final int method;
    public final String url;
    public final RetryPolicy retryPolicy;

    public NetworkRequest(int method, String url, RetryPolicy retryPolicy) {
        this.method = method;
        this.url = url;
        this.retryPolicy = retryPolicy;
    }

    /** Headers sent with the request; none by default. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The body of a POST; none by default. */
    public byte[] getBody() {
        return null;
    }

    /** How long to wait for the server, and how often to try again. */
    public static final class RetryPolicy {
        public final int timeoutMs;
        public final int maxRetries;

        public RetryPolicy(int timeoutMs, int maxRetries) {
            this.timeoutMs = timeoutMs;
            this.maxRetries = maxRetries;
        }
    }
}
