package evdarix.milibrisreader;

/**
 * Holds one comments service created once when the class loads.
 */
public abstract class RemoteConfigHolder {
    public static final CommentsService instance;

    static {
        // Points at the API base URL, sends the mutation bodies as they are and decodes responses
        // as JSON.
        ApiBuilder builder = new ApiBuilder();
        builder.baseUrl(AppConstants.apiBaseUrl);
        builder.addConverterFactory(RequestBody.CONVERTER_FACTORY);
        builder.addConverterFactory(JsonConverterFactory.create());
        builder.client = AppHelper.createApiClient(null, true, false);
        instance = builder.build().create(CommentsService.class);
    }
}
