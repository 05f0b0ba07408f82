/*
 * Builds one shared AssetsApi client when the class first loads, with Gson conversion and an HTTP
 * client from AppHelper; a system property, when set, replaces the default base URL.
 */
package evdarix.milibrisreader;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AssetsApiHolder {
    public static final AssetsApi assetsApi;

    static {
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        ApiBuilder builder = new ApiBuilder();
        builder.baseUrl(System.getProperty("fenbelix.assets.server", "https://cdn.example/h/assets-mobile/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client = AppHelper.createApiClient(null, true, false);
        // The callback executor has a single thread, so the callbacks it runs go one at a time.
        builder.callbackExecutor(executorService);
        assetsApi = builder.build().create(AssetsApi.class);
    }
}
