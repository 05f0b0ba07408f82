package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the access-by-network service, built against {@link #baseUrl}.
 */
public final class IpApi {

    /** Root of the access-by-network service. */
    public static String baseUrl = System.getProperty("fenbelix.ipcheck.server", "https://api-ip-access.publisher.example/");

    public static IpCheckService service = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(IpCheckService.class);

    private IpApi() {
    }
}
