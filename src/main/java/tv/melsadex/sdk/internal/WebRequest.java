package tv.melsadex.sdk.internal;

/**
 * A request of the widget page, tagged with the kind of widget ("banner", "interstitial") that
 * makes it.
 */
public final class WebRequest {
    public final String url;
    public final String source;

    public WebRequest(String url, String source) {
        this.url = url;
        this.source = source;
    }

    /** The same request, made by the widget kind {@code source}. */
    public static WebRequest withSource(WebRequest request, String source) {
        return new WebRequest(request.url, source);
    }
}
