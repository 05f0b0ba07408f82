/*
 * Retrofit calls for the access gateway: a GET for the article quota and a POST that returns share
 * data, each sending the given token verbatim as Authorization.
 */
package fr.fentefen.lefigarov3.communication

import fr.fentefen.lefigarov3.data.model.helper.ArticleShareResponse
import fr.fentefen.lefigarov3.data.model.helper.ArticlesQuotaResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface GatewayAccessApiCalls {

    @GET("v1/articles/quota")
    fun getArticlesQuota(
            @Header("Authorization") bearerToken: String
    ): Call<ArticlesQuotaResponse>

    @POST("v1/articles/share")
    fun getShareId(
            @Header("Authorization") bearerToken: String,
            @Body body: RequestBody?
    ): Call<ArticleShareResponse>


}
