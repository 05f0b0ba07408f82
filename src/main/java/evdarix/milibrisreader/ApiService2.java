package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;
import fr.fentefen.lefigarov3.data.model.helper.AISearchInputResponse;
import fr.fentefen.lefigarov3.data.model.helper.ReportMistakeResponse;

public interface ApiService2 {
    @HttpGet("configuration.json")
    Call<ConfigurationResponse> getConfiguration();

    @HttpGet("{appName}/search-assistant/search-assistant-config.json")
    Call<AISearchInputResponse> getSearchAssistantConfig(@PathParam("appName") String appName);

    @HttpPost("report")
    Call<ReportMistakeResponse> reportMistake(@BodyParam MutationBody body);
}
