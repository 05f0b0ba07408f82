package evdarix.milibrisreader;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the newspaper's GraphQL API, built once against
 * {@link AppConstants#apiBaseUrl}.
 */
public final class ApiService {
    public static final FenbelixGraphQlService graphQlService = new Retrofit.Builder()
            .baseUrl(AppConstants.apiBaseUrl)
            .client(new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(FenbelixGraphQlService.class);

    private ApiService() {
    }
}
