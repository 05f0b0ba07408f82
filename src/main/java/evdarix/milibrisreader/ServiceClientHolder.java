package evdarix.milibrisreader;

public abstract class ServiceClientHolder {

    public static final ServiceClient service;
    static {
        ClientBuilder builder = new ClientBuilder();
        builder.baseUrl(AppConstants.apiBaseUrl);
        builder.addFactory(ExecutorProvider.get());
        builder.client = AppUtils.createApiClient(null, true, false);
        service = (ServiceClient) builder.build().create(ServiceClient.class);
    }
}
