package tv.melsadex.sdk.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the widget requests one at a time on a background thread, with the partner credentials
 * and the SDK settings.
 */
public final class RequestManager {
    public final Credentials credentials = new Credentials();
    public final SdkConfig settings;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RequestManager(SdkConfig settings) {
        this.settings = settings;
    }

    /**
     * Partner key given at registration.
     */
    public static final class Credentials {
        public volatile String partnerKey;
    }
}
