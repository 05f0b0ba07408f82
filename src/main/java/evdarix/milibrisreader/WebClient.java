package evdarix.milibrisreader;

import okhttp3.OkHttpClient;

/** An HTTP client of the ad SDK, on OkHttp, made from a {@link WebClientBuilder}. */
public final class WebClient {
    public final OkHttpClient okHttpClient;

    public WebClient(WebClientBuilder builder) {
        this.okHttpClient = builder.toOkHttpClient();
    }
}
