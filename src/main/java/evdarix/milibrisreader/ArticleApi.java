/*
 * Retrofit declarations for two article endpoints: a GET that fetches the article quota and a POST
 * that shares an article. Both send the caller's id string as the Authorization header.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.ArticleShareResponse;
import fr.fentefen.lefigarov3.data.model.helper.ArticlesQuotaResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ArticleApi {
    @GET("v1/articles/quota")
    Call<ArticlesQuotaResponse> fetchQuota(@Header("Authorization") String flId);

    @POST("v1/articles/share")
    Call<ArticleShareResponse> shareArticle(@Header("Authorization") String flId, @Body ArticleShareRequest sharedArticle);
}
