/*
 * Declares one GET on graphql with a fixed id. The caller's string is URL-encoded and appended as
 * the variables parameter, and the reply decodes into GazetteResponse.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.gazette.graphql.helper.GazetteResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GazetteApiCalls {

    @GET("graphql?id=FigaroCoreMobile_storyWithSlides_persistent_84aa17d5960ec59c6adfad87f41bdff524d9a5134d86c1ee4542577c215de721")
    Call<GazetteResponse> getStory(@Query(value = "variables") String id);

}
