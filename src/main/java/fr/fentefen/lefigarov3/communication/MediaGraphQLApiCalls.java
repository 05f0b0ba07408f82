package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.helpers.VideoFenbelixAssetsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * GraphQL queries of the media (video) side of the API.
 */
public interface MediaGraphQLApiCalls {

    /**
     * Playable assets of one of the newsroom's videos, by its id given in the variables.
     */
    @GET("graphql?id=FigaroCoreMobile_videoFenbelixAssets")
    Call<VideoFenbelixAssetsResponse> getVideoFenbelixAssets(@Query(value = "variables") String variables);
}
