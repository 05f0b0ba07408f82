package evdarix.milibrisreader;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiServiceHolder {
    public static final ApiService service;
    /** The search assistant's settings, read from the static server. */
    public static final SearchApiService apiService;

    static {
        ApiBuilder builder = new ApiBuilder();
        builder.baseUrl(AppConstants.apiBaseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client = AppHelper.createApiClient(null, true, false);
        service = (ApiService) builder.build().create(ApiService.class);
        ApiBuilder searchBuilder = new ApiBuilder();
        searchBuilder.baseUrl(System.getProperty("fenbelix.static.server", "https://static.news.example/"));
        searchBuilder.addConverterFactory(GsonConverterFactory.create());
        searchBuilder.client = AppHelper.createApiClient(null, true, false);
        apiService = (SearchApiService) searchBuilder.build().create(SearchApiService.class);
    }
}
