package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the user capping service, built against {@link #baseUrl}.
 */
public final class UserCappingApiClient {

    /** Root of the user capping service. */
    public static String baseUrl = "https://api-user-capping.publisher.example/";

    public static UserCappingApi api = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(UserCappingApi.class);

    private UserCappingApiClient() {
    }
}
