package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.AdSplashResponse;

import retrofit2.http.GET;

/**
 * The splash screen ads service: the campaigns to show at launch.
 */
public interface AdSplashApi {

    @GET("campaigns")
    Call<AdSplashResponse> fetchCampaigns();
}
