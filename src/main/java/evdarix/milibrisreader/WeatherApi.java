package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.weather.WeatherDataResponse;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Holds the client of the weather report query of the GraphQL API, built against
 * {@link AppConstants#apiBaseUrl}.
 */
public final class WeatherApi {

    public static final Service service = new Retrofit.Builder()
            .baseUrl(AppConstants.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(Service.class);

    private WeatherApi() {
    }

    /** The weather report of a zip code, given in the variables. */
    public interface Service {
        @GET("graphql?id=FenbelixCoreMobile_weatherReport_persistent_17d6086cb37fd7c0436edde8ef5be8f3bccbc8ec4a8cd8ce242e75f3a222affc")
        Call<WeatherDataResponse> getWeather(@Query("variables") String variables);
    }
}
