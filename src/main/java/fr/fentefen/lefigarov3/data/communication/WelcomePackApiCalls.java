/*
 * Retrofit interface for two GraphQL GET requests, each picked by a persisted query id in its
 * path. Callers pass the GraphQL variables as one string in the variables query parameter, and the
 * responses are parsed into the welcome-pack article and story types.
 */
package fr.fentefen.lefigarov3.data.communication;

import fr.fentefen.lefigarov3.data.model.helpers.WelcomePackArticleResponse;
import fr.fentefen.lefigarov3.data.model.helpers.WelcomePackStoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WelcomePackApiCalls {

    @GET("graphql?id=FigaroCoreMobile_marketingMyAdvantages_persistent_4546b901b05253038151747e3da5cad553a8268eb1608c837eb3514a0d979c93")
    Call<WelcomePackArticleResponse> getWelcomeArticle(@Query("variables") String variables);

    @GET("graphql?id=FigaroCoreMobile_marketingAdvantageSequences_persistent_625112138918828160bb3c583592f99a28bee0705f35ec76e7d6a8a4704d2d5f")
    Call<WelcomePackStoryResponse> getWelcomeStory(@Query("variables") String variables);

}
