package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.AISearchInputResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The static files of the search assistant: its configuration for an app.
 */
public interface SearchApiService {

    @GET("{appName}/search-assistant/search-assistant-config.json")
    Call<AISearchInputResponse> getSearchAssistantConfig(@Path("appName") String appName);
}
