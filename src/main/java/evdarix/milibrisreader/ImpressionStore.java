package evdarix.milibrisreader;

/**
 * Keeps the campaign impressions of in-app messages: the list last written to {@link #storage},
 * cached in memory.
 */
public class ImpressionStore {
    public final StoreFields storage;
    public ImpressionList cachedImpressions;

    public ImpressionStore(StoreFields storage) {
        this.storage = storage;
    }

    /** The cached impressions, or an empty list before the first write. */
    public ImpressionList getImpressions() {
        ImpressionList impressions = cachedImpressions;
        return impressions != null ? impressions : ImpressionList.DEFAULT_INSTANCE;
    }
}
