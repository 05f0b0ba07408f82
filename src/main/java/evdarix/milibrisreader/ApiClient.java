package evdarix.milibrisreader;

import java.util.concurrent.TimeUnit;

public final class ApiClient {
    public static final String BASE_URL;
    /** The Origin header the site's own requests carry. */
    public static final String origin;
    public EventStream call;
    public final BillingEventListener client;
    /** The HTTP client of a client built from an {@link ApiClientBuilder}; null otherwise. */
    public final okhttp3.OkHttpClient okHttpClient;

    static {
        boolean adsEnabled = AppConstants.adsEnabled;
        BASE_URL = "https://www.dailynews.example";
        origin = BASE_URL;
    }

    public ApiClient() {
        HttpClientBuilder builder = new HttpClientBuilder();
        long timeout = 30;
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(timeout, unit);
        builder.readTimeoutMillis = TimeUtils.checkDuration(timeout, unit);
        builder.writeTimeout = TimeUtils.checkDuration(0, unit);
        builder.callTimeout = TimeUtils.checkDuration(0, unit);
        builder.retryOnFailure = true;
        this.client = new BillingEventListener(new HttpClient(builder), 28);
        this.okHttpClient = null;
    }

    /** A client of the app's APIs on the builder's timeouts, executor and interceptors. */
    public ApiClient(ApiClientBuilder builder) {
        this.client = null;
        this.okHttpClient = builder.toOkHttpClient();
    }

    /**
     * The field is cleared before cancelling, so a second call finds nothing and does nothing.
     * Being synchronized, two callers never cancel the same call twice. A holder with no inner
     * call fails through throwUninitialized.
     */
    public final synchronized void cancelCall() {
        EventStream call = this.call;
        this.call = null;
        if (call != null) {
            HttpCall httpCall = call.call;
            if (httpCall != null) {
                httpCall.cancel();
            } else {
                Checks.throwUninitialized("call");
                throw null;
            }
        }
    }

    /** Cancels the running request when its screen goes away. */
    public final void cancel() {
        cancelCall();
    }
}
