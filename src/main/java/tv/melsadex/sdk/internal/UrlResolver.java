/*
 * Picks the URL that identifies a request: bundleUrl, else portalUrl, for platform requests, and
 * url for any other request. contentUrl is never used, and an empty non-null bundleUrl still wins.
 */
package tv.melsadex.sdk.internal;

public abstract class UrlResolver {
    public static String resolveUrl(WidgetRequest request) {
        if (request instanceof PlatformWidgetRequest) {
            PlatformWidgetRequest platform = (PlatformWidgetRequest) request;
            return platform.bundleUrl != null ? platform.bundleUrl : platform.portalUrl;
        }
        return request.url;
    }
}
