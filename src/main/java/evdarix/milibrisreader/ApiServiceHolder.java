/*
 * Builds a single ApiService2 once, when the class loads: the base URL comes from a system
 * property with a built-in fallback, Gson converts bodies, and AppHelper supplies the HTTP client.
 */
package evdarix.milibrisreader;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiServiceHolder {
    /** The search assistant's settings, read from its server. */
    public static final ApiService2 apiService;

    static {
        ApiBuilder builder = new ApiBuilder();
        builder.baseUrl(System.getProperty("fenbelix.searchassistant.server", "https://api-search-assistant.example/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client = AppHelper.createApiClient(null, true, false);
        apiService = builder.build().create(ApiService2.class);
    }
}
