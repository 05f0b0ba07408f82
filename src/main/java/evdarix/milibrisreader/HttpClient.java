package evdarix.milibrisreader;

import okhttp3.OkHttpClient;

/** The app's HTTP client, on OkHttp, built from the timeouts and interceptors of a builder. */
public final class HttpClient {
    public final OkHttpClient okHttpClient;

    public HttpClient(HttpClientBuilder builder) {
        this.okHttpClient = builder.toOkHttpClient();
    }

    /** A call ready to send the request. */
    public HttpCall newCall(InterstitialAd request) {
        return new HttpCall(this, request, false);
    }
}
