package evdarix.milibrisreader;

/**
 * Step of the campaign fetch chain that lets a fetched response through only if its messages
 * are valid for the settings; kind 0 validates incoming in-app messages.
 */
public final class Guard {
    public final CampaignSettings settings;
    public final int kind;

    public Guard(CampaignSettings settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }
}
