package evdarix.milibrisreader;

/** Fetches in-app message campaigns from the serving backend through its API client. */
public class CampaignSource {
    public final ApiClient apiClient;

    public CampaignSource(ApiClient apiClient) {
        this.apiClient = apiClient;
    }
}
