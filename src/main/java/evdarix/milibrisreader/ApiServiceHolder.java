package evdarix.milibrisreader;

public abstract class ApiServiceHolder {
    public static final ApiService service;

    static {
        ApiBuilder builder = new ApiBuilder();
        builder.baseUrl(AppConstants.apiBaseUrl);
        builder.addConverterFactory(JsonConverters.create());
        builder.client = AppHelper.createApiClient(null, true, false);
        service = (ApiService) builder.build().create(ApiService.class);
    }
}
