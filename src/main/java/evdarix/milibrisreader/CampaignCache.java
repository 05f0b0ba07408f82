package evdarix.milibrisreader;

/** In-memory copy of the in-app message campaigns last fetched, with the time they expire. */
public class CampaignCache {
    public volatile Object campaigns;
    public volatile long expiresAtMillis;

    /** The cached campaigns, or null once they have expired at {@code nowMillis}. */
    public Object get(long nowMillis) {
        return nowMillis < expiresAtMillis ? campaigns : null;
    }

    public void put(Object campaigns, long expiresAtMillis) {
        this.campaigns = campaigns;
        this.expiresAtMillis = expiresAtMillis;
    }
}
