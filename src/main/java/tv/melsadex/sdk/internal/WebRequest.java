package tv.melsadex.sdk.internal;

/**
 * What one widget page is asked for: the widget's settings, the page's endpoint and query
 * parameters, tagged with the kind of widget ("banner", "interstitial") that makes it.
 */
public final class WebRequest {
    /** No widget kind yet: each widget sets its own in wrapRequest before the url is built. */
    public static final String NO_SOURCE = null;

    /** What the article url of the page stands for. */
    public enum UrlKind { PERMALINK }

    /** Which recommendations the page may show. */
    public enum Scope { ALL }

    public final String articleUrl;
    public final String widgetId;
    public final int widgetIndex;
    public final String installationKey;
    public final String userId;
    public final boolean darkMode;
    public final String extId;
    public final String extSecondaryId;
    public final String pubImpId;
    public final String source;
    public final String bridgeEndpoint;
    public final String customQueryParams;
    public final UrlKind urlKind;
    public final boolean testMode;
    public final Scope scope;
    public final boolean feedMode;
    public final String unitFormat;
    public final String bridgePath;
    public final Integer floorPrice;
    public final String bridgeParams;
    public final String integrationType;

    public WebRequest(String articleUrl, String widgetId, int widgetIndex, String installationKey, String userId,
                      boolean darkMode, String extId, String extSecondaryId, String pubImpId, String source,
                      String bridgeEndpoint, String customQueryParams, UrlKind urlKind, boolean testMode, Scope scope,
                      boolean feedMode, String unitFormat, String bridgePath, Integer floorPrice, String bridgeParams,
                      String integrationType) {
        this.articleUrl = articleUrl;
        this.widgetId = widgetId;
        this.widgetIndex = widgetIndex;
        this.installationKey = installationKey;
        this.userId = userId;
        this.darkMode = darkMode;
        this.extId = extId;
        this.extSecondaryId = extSecondaryId;
        this.pubImpId = pubImpId;
        this.source = source;
        this.bridgeEndpoint = bridgeEndpoint;
        this.customQueryParams = customQueryParams;
        this.urlKind = urlKind;
        this.testMode = testMode;
        this.scope = scope;
        this.feedMode = feedMode;
        this.unitFormat = unitFormat;
        this.bridgePath = bridgePath;
        this.floorPrice = floorPrice;
        this.bridgeParams = bridgeParams;
        this.integrationType = integrationType;
    }

    /** The same request, made by the widget kind {@code source}. */
    public static WebRequest withSource(WebRequest r, String source) {
        return new WebRequest(r.articleUrl, r.widgetId, r.widgetIndex, r.installationKey, r.userId, r.darkMode,
                r.extId, r.extSecondaryId, r.pubImpId, source, r.bridgeEndpoint, r.customQueryParams, r.urlKind,
                r.testMode, r.scope, r.feedMode, r.unitFormat, r.bridgePath, r.floorPrice, r.bridgeParams,
                r.integrationType);
    }
}
