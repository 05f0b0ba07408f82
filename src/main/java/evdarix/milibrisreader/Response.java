package evdarix.milibrisreader;

/** The reply to an HTTP request: status code and message, body, and the cached reply it used. */
public final class Response {
    public final int code;
    public final String message;
    /** The body, to be closed once read; null for replies without one. */
    public final ResponseBody body;
    /** The reply served from the cache, or null when the network gave it. */
    public final Response cacheResponse;

    public Response(int code, String message, ResponseBody body, Response cacheResponse) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.cacheResponse = cacheResponse;
    }

    /** True for codes 200 to 299. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
