/*
 * Builds one shared ServiceClient when the class loads, from the API base URL, a converter factory
 * and an HTTP client.
 */
package evdarix.milibrisreader;

public abstract class ServiceClientHolder {

    public static final ServiceClient service;
    static {
        ApiBuilder builder = new ApiBuilder();
        builder.baseUrl(AppConstants.apiBaseUrl);
        builder.addConverterFactory(ExecutorProvider.get());
        builder.client = AppUtils.createApiClient(null, true, false);
        service = (ServiceClient) builder.build().create(ServiceClient.class);
    }
}
