package evdarix.milibrisreader;

/**
 * What the campaign fetch chain needs: whether automatic data collection is on, the impression
 * store to clear and the message config to update.
 */
public class CampaignSettings {
    public final DataCollection dataCollection;
    public final Store store;
    public final Config config;

    public CampaignSettings(DataCollection dataCollection, Store store, Config config) {
        this.dataCollection = dataCollection;
        this.store = store;
        this.config = config;
    }

    /** Whether the app lets the SDK collect data without asking each time. */
    public interface DataCollection {
        boolean isAutomaticDataCollectionEnabled();
    }
}
