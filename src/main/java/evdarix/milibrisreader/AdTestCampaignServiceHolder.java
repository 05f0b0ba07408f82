package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the client of the ad test service, on the splash screen ads server.
 */
public final class AdTestCampaignServiceHolder {

    public static AdTestCampaignService service = new Retrofit.Builder()
            .baseUrl(AdSplashHolder.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(AdTestCampaignService.class);

    private AdTestCampaignServiceHolder() {
    }
}
