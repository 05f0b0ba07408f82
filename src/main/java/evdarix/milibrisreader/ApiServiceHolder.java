package evdarix.milibrisreader;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiServiceHolder {
    public static final ApiService service;

    static {
        ApiBuilder builder = new ApiBuilder();
        builder.baseUrl(AppConstants.apiBaseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client = AppHelper.createApiClient(null, true, false);
        service = (ApiService) builder.build().create(ApiService.class);
    }
}
