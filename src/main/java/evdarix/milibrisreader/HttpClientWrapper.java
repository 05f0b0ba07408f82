package evdarix.milibrisreader;

import okhttp3.OkHttpClient;

/** The HTTP client the audience SDK sends its requests and config fetches through. */
public final class HttpClientWrapper implements ConfigOptions {
    public final OkHttpClient okHttpClient;

    public HttpClientWrapper(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
}
