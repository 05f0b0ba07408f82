package evdarix.milibrisreader;

import java.io.Closeable;
import okhttp3.MediaType;
import okio.BufferedSource;

/** The reply to an {@link HttpCall}: status, headers and body, read from OkHttp's response. */
public final class HttpResponse implements Closeable {
    public final int code;
    public final String message;
    public final HttpResponseBody body;
    public final okhttp3.Headers headers;
    private CacheDirectives cacheDirectives;

    public HttpResponse(okhttp3.Response response) {
        this.code = response.code();
        this.message = response.message();
        this.headers = response.headers();
        okhttp3.ResponseBody raw = response.body();
        this.body = raw == null ? null : new Body(raw);
    }

    /** The last value of the named header, or null. */
    public static String header(String name, HttpResponse response) {
        return response.headers.get(name);
    }

    /** The reply's Cache-Control directives, read from its headers on first use. */
    public CacheDirectives cacheDirectives() {
        if (cacheDirectives == null) {
            cacheDirectives = CacheDirectives.parse(headers);
        }
        return cacheDirectives;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }

    /** The body of an OkHttp reply. */
    private static final class Body extends HttpResponseBody {
        private final okhttp3.ResponseBody raw;

        Body(okhttp3.ResponseBody raw) {
            this.raw = raw;
        }

        @Override
        public MediaType contentType() {
            return raw.contentType();
        }

        @Override
        public long contentLength() {
            return raw.contentLength();
        }

        @Override
        public BufferedSource source() {
            return raw.source();
        }
    }
}
