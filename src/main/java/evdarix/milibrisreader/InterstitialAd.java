package evdarix.milibrisreader;

import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/** An HTTP request: url, method, headers, optional body and tags, sent through OkHttp. */
public final class InterstitialAd {
    public final HttpUrl url;
    public final String method;
    /** The headers, as a {@link Keyer} of names and values. */
    public final Object headers;
    public final RequestBody body;
    public final Map<Class<?>, Object> tags;
    /** The request's cache directives once parsed. */
    public Object cachedDirectives;

    public InterstitialAd(HttpUrl url, String method, Object headers, RequestBody body, Map<Class<?>, Object> tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    /** The same request as OkHttp's. */
    public Request toOkHttpRequest() {
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        if (headers instanceof Keyer) {
            Keyer keyer = (Keyer) headers;
            for (int i = 0; i < keyer.size(); i++) {
                builder.addHeader(keyer.name(i), keyer.value(i));
            }
        }
        return builder.build();
    }
}
