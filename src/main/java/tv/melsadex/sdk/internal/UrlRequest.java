package tv.melsadex.sdk.internal;

/**
 * Widget request made for an article url.
 */
public class UrlRequest extends WidgetRequest {
    public UrlRequest(String url) {
        this.url = url;
    }
}
