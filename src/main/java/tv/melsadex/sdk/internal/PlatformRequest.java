package tv.melsadex.sdk.internal;

/**
 * Platform widget request built by a recommendations placement.
 */
public class PlatformRequest extends PlatformWidgetRequest {
    public PlatformRequest(String widgetId, String bundleUrl, String portalUrl, String lang) {
        super(widgetId, bundleUrl, portalUrl, lang);
    }
}
