package evdarix.milibrisreader;

import java.util.List;

/**
 * The in-app messaging campaigns fetched for this device and the time (epoch ms, 0 = none) until
 * which the cached copy may be used.
 */
public class CampaignsResponse {
    private final List<Object> campaigns;
    private final long expirationMillis;

    public CampaignsResponse(List<Object> campaigns, long expirationMillis) {
        this.campaigns = campaigns;
        this.expirationMillis = expirationMillis;
    }

    public List<Object> campaigns() {
        return campaigns;
    }

    public long expirationMillis() {
        return expirationMillis;
    }
}
