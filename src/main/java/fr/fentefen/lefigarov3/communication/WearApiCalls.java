package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.ArticlesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The flat article feeds the watch shows: a ranking's articles, and the flashes at a full address.
 */
public interface WearApiCalls {

    @GET("rankings/{rankingId}.json")
    Call<ArticlesResponse> getWearArticles(@Path("rankingId") String rankingId);

    @GET
    Call<ArticlesResponse> getWearFlashes(@Url String url);

    @GET("rankings/{rankingId}.json")
    Call<ArticlesResponse> getWearDiaporama(@Path("rankingId") String rankingId);
}
