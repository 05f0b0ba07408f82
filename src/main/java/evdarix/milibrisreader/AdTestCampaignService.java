package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.AdTestCampaignResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The ad test service: the test campaign a code names, to preview its ads.
 */
public interface AdTestCampaignService {

    @GET("campaigns/test/{code}")
    Call<AdTestCampaignResponse> fetchCampaign(@Path("code") String code);
}
