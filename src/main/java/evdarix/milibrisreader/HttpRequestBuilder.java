package evdarix.milibrisreader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** Builds an HTTP request: its URL, headers (name and value pairs) and method. */
public final class HttpRequestBuilder {
    private HttpUrl url;
    private String method = "GET";
    private RequestBody body;
    /** The headers added so far, names and values in order. */
    public final ComponentRegistry headersBuilder = new ComponentRegistry();
    /** A path or URL resolved against {@link #url} when the request is built. */
    public String relativeUrl;
    private final Map<Class<?>, Object> tags = new LinkedHashMap<>();

    public HttpRequestBuilder url(String url) {
        this.url = HttpUrl.get(url);
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        headersBuilder.addUnsafe(name, value);
        return this;
    }

    public HttpRequestBuilder method(String method, RequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public InterstitialAd build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        HttpUrl target = relativeUrl == null ? url : url.resolve(relativeUrl);
        if (target == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + url + ", Relative: " + relativeUrl);
        }
        return new InterstitialAd(target, method, headersBuilder.toKeyer(), body,
                Collections.unmodifiableMap(new LinkedHashMap<>(tags)));
    }
}
