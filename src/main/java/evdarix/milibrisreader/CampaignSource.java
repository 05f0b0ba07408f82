package evdarix.milibrisreader;

/** Fetches in-app message campaigns from the serving backend through its API client. */
public class CampaignSource {
    public final InAppApiClient apiClient;

    public CampaignSource(InAppApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
