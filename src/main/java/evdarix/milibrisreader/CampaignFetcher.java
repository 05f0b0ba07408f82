package evdarix.milibrisreader;

/**
 * One step of the campaign fetch chain: kind 0 reads the cached campaigns, falling back to the
 * supplier's task; kind 2 runs the refresh chain, falling back to the original fetch.
 */
public final class CampaignFetcher {
    public final Object source;
    public final Object fallback;
    public final int kind;

    public CampaignFetcher(Object source, Object fallback, int kind) {
        this.source = source;
        this.fallback = fallback;
        this.kind = kind;
    }
}
