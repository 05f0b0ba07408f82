package evdarix.milibrisreader;

import java.util.ArrayList;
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
    private final ArrayList<String> headers = new ArrayList<>(20);
    private final Map<Class<?>, Object> tags = new LinkedHashMap<>();

    public HttpRequestBuilder url(String url) {
        this.url = HttpUrl.get(url);
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        headers.add(name);
        headers.add(value.trim());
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
        return new InterstitialAd(url, method, new Keyer(headers.toArray(new String[0])), body,
                Collections.unmodifiableMap(new LinkedHashMap<>(tags)));
    }
}
