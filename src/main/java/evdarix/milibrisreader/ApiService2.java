/*
 * Declares three HTTP calls for a Retrofit-style service, each returning a Call of its parsed
 * response type: a GET for configuration.json, a GET for a per-app search assistant config whose
 * path starts with appName, and a POST to report that sends a MutationBody as the request body.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;
import fr.fentefen.lefigarov3.data.model.helper.AISearchInputResponse;
import fr.fentefen.lefigarov3.data.model.helper.ReportMistakeResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService2 {
    @GET("configuration.json")
    Call<ConfigurationResponse> getConfiguration();

    @GET("{appName}/search-assistant/search-assistant-config.json")
    Call<AISearchInputResponse> getSearchAssistantConfig(@Path("appName") String appName);

    @POST("report")
    Call<ReportMistakeResponse> reportMistake(@Body MutationBody body);
}
