package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the user capping service, built against {@link #baseUrl}
 * (system property {@code fenbelix.usercapping.server}).
 */
public final class UserCappingApiClient {

    /** Root of the user capping service. */
    public static String baseUrl = System.getProperty("fenbelix.usercapping.server", "https://api-user-capping.publisher.example/");

    public static UserCappingApi api = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(UserCappingApi.class);

    private UserCappingApiClient() {
    }
}
