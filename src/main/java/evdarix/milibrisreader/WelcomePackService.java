package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helpers.WelcomePackArticleResponse;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Holds the client of the welcome pack's advantages query of the GraphQL API, built against
 * {@link AppConstants#apiBaseUrl}.
 */
public final class WelcomePackService {

    public static final Api api = new Retrofit.Builder()
            .baseUrl(AppConstants.apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(Api.class);

    private WelcomePackService() {
    }

    /** The welcome pack article of the reader's app, system and roles, given in the variables. */
    public interface Api {
        @GET("graphql?id=FigaroCoreMobile_marketingMyAdvantages_persistent_4546b901b05253038151747e3da5cad553a8268eb1608c837eb3514a0d979c93")
        Call<WelcomePackArticleResponse> fetch(@Query("variables") String variables);
    }
}
