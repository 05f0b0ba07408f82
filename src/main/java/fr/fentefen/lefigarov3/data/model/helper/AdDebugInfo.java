package fr.fentefen.lefigarov3.data.model.helper;

/**
 * Ads debug log entry of one ad request: where it was shown, its unit, the network's response,
 * the targeting and sizes asked for, and how long the load took after the preload started.
 */
public class AdDebugInfo extends AdInfo {

    private final String appType;
    private final String adUnitId;
    private final String responseInfo;
    private final String adPosition;
    private final String customKeywords;
    private final String sizes;
    private final String contentUrl;
    private final String publisherProvidedId;
    private final long preloadDelta;

    public AdDebugInfo(long timestamp, String appType, String adUnitId, String responseInfo, String adPosition,
                       String customKeywords, String sizes, String contentUrl, String publisherProvidedId,
                       long preloadDelta) {
        super(timestamp);
        this.appType = appType;
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.adPosition = adPosition;
        this.customKeywords = customKeywords;
        this.sizes = sizes;
        this.contentUrl = contentUrl;
        this.publisherProvidedId = publisherProvidedId;
        this.preloadDelta = preloadDelta;
    }

    @Override
    public String shortInfo() {
        return getTime() + " " + appType + " " + adUnitId;
    }

    @Override
    public String toString() {
        return getTime() + " " + appType
                + "\nAd unit: " + adUnitId
                + "\nPosition: " + adPosition
                + "\nSizes: " + sizes
                + "\nKeywords: " + customKeywords
                + "\nContent url: " + contentUrl
                + "\nPPID: " + publisherProvidedId
                + "\nPreload delta: " + preloadDelta + " ms"
                + "\nResponse: " + responseInfo;
    }
}
