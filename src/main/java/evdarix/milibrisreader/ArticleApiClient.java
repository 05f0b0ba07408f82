package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the gateway that counts and offers premium articles, built against
 * {@link #baseUrl} (system property {@code fenbelix.gatewayaccess.server}).
 */
public final class ArticleApiClient {

    public static final String baseUrl = System.getProperty("fenbelix.gatewayaccess.server",
            "https://api-gateway-access.publisher.example/");

    public static final ArticleApi api = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(ArticleApi.class);

    private ArticleApiClient() {
    }
}
