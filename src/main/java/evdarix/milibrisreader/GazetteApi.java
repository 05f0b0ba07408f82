package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.gazette.graphql.helper.GazetteResponse;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Holds the client of the gazette story query of the GraphQL API, built against
 * {@link AppConstants#apiBaseUrl}.
 */
public final class GazetteApi {

    public static final Service service = new Retrofit.Builder()
            .baseUrl(AppConstants.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(Service.class);

    private GazetteApi() {
    }

    /** The gazette story with its slides, by its address given in the variables. */
    public interface Service {
        @GET("graphql?id=FigaroCoreMobile_storyWithSlides_persistent_84aa17d5960ec59c6adfad87f41bdff524d9a5134d86c1ee4542577c215de721")
        Call<GazetteResponse> fetchGazette(@Query("variables") String variables);
    }
}
