package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.communication.FenbelixRestClient;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Downloads the app's remote configuration file from the static file server.
 */
public final class ConfigurationApi {

    public static final ConfigurationApi INSTANCE = new ConfigurationApi();

    private final Service service = new Retrofit.Builder()
            .baseUrl(FenbelixRestClient.ROOT_STATIC)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(Service.class);

    private ConfigurationApi() {
    }

    public Call<ConfigurationResponse> configurationQuery() {
        return service.getConfiguration();
    }

    /** The configuration file's address on the server. */
    interface Service {
        @GET("configuration.json")
        Call<ConfigurationResponse> getConfiguration();
    }
}
