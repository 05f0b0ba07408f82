package tv.melsadex.sdk.internal;

/**
 * Widget request for a platform (an app or portal) rather than one article: it names the bundle
 * url, the portal url or the content url, and the language.
 */
public class PlatformWidgetRequest extends UrlRequest {
    public String bundleUrl;
    public String portalUrl;
    public String contentUrl;
    public String lang;
    public String psub;

    public PlatformWidgetRequest(String widgetId, String bundleUrl, String portalUrl, String lang) {
        super(null);
        this.widgetId = widgetId;
        this.bundleUrl = bundleUrl;
        this.portalUrl = portalUrl;
        this.lang = lang;
    }
}
