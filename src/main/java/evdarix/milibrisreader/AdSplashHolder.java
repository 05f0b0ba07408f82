package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the splash screen ads service, built against {@link #baseUrl}.
 */
public final class AdSplashHolder {

    /** Root of the splash screen ads service. */
    public static String baseUrl = System.getProperty("fenbelix.adsplash.server", "https://ad-splash.publisher.example/");

    public static AdSplashApi api = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(AdSplashApi.class);

    private AdSplashHolder() {
    }
}
