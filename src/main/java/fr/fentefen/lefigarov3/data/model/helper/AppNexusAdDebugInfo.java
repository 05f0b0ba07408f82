package fr.fentefen.lefigarov3.data.model.helper;

/**
 * Ads debug log entry of one AppNexus ad: its view and ad type, inventory code, creative and
 * auction ids, error code, keywords, sizes and load time.
 */
public class AppNexusAdDebugInfo extends AdInfo {

    private final String viewType;
    private final String adType;
    private final String inventoryCode;
    private final String creativeId;
    private final String auctionId;
    private final String errorCode;
    private final String customKeywords;
    private final String sizes;
    private final long loadTimeMillis;

    public AppNexusAdDebugInfo(long timestamp, String viewType, String adType, String inventoryCode, String creativeId,
                               String auctionId, String errorCode, String customKeywords, String sizes,
                               long loadTimeMillis) {
        super(timestamp);
        this.viewType = viewType;
        this.adType = adType;
        this.inventoryCode = inventoryCode;
        this.creativeId = creativeId;
        this.auctionId = auctionId;
        this.errorCode = errorCode;
        this.customKeywords = customKeywords;
        this.sizes = sizes;
        this.loadTimeMillis = loadTimeMillis;
    }

    @Override
    public String shortInfo() {
        return getTime() + " " + adType + " " + inventoryCode;
    }

    @Override
    public String toString() {
        return getTime() + " " + adType + " (" + viewType + ")"
                + "\nInventory code: " + inventoryCode
                + "\nCreative: " + creativeId
                + "\nAuction: " + auctionId
                + "\nError: " + errorCode
                + "\nSizes: " + sizes
                + "\nKeywords: " + customKeywords
                + "\nLoad time: " + loadTimeMillis + " ms";
    }
}
