package evdarix.milibrisreader;

/** Step of the campaign fetch chain that fetches fresh campaigns for the given impressions. */
public final class CampaignRefresh {
    public final int kind;
    public final CampaignSettings settings;
    public final ImpressionList impressions;

    public CampaignRefresh(int kind, CampaignSettings settings, ImpressionList impressions) {
        this.kind = kind;
        this.settings = settings;
        this.impressions = impressions;
    }
}
