/*
 * Retrofit declarations for account, subscription, newsletter and OAuth token calls; the host
 * depends on the Retrofit instance that creates the proxy, and AgoraRestClient creates four of
 * them. Every bearerToken is sent verbatim as the Authorization header, so the caller supplies the
 * whole header value. The three token calls share oauth/v2/token and differ only in their form
 * fields and grant_type.
 */
package fr.fentefen.lefigarov3.communication

import fr.fentefen.lefigarov3.data.model.agora.helper.LastSubscriptionResponse
import fr.fentefen.lefigarov3.data.model.agora.helper.NewsletterResponse
import fr.fentefen.lefigarov3.data.model.agora.helper.PlayValidationResponse
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse
import fr.fentefen.lefigarov3.data.model.agora.helper.UserMeResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AgoraApiCalls {

    @GET("v2/users/me")
    fun getAccountInfo(@Header("Authorization") bearerToken: String): Call<UserMeResponse>

    @POST("play/subscription")
    fun sendPurchaseToken(@Header("Authorization") bearerToken: String, @Body body: RequestBody?): Call<UserMeResponse>

    @GET("v2/newsletter_subscriptions/me")
    fun getUserNewsletters(@Header("Authorization") bearerToken: String): Call<List<NewsletterResponse>>

    /**
     * With Call<Any>, Gson builds generic maps and lists from the body instead of a typed model.
     */
    @POST("v2/newsletter_subscriptions/me")
    fun subscribeToNewsletter(@Header("Authorization") bearerToken: String, @Body body: RequestBody?): Call<Any>

    /**
     * Form-encoded; grant_type defaults to "refresh_token", so callers pass only the refresh token
     * and the client credentials.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun refreshToken(@Field("refresh_token") refreshToken: String, @Field("client_id") clientId: String, @Field("client_secret") secretId: String, @Field("grant_type") grantType: String = "refresh_token"): Call<TokenResponse>

    /** OAuth password grant: the account's mail and password with the client credentials. */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun getLoginToken(@Field("username") mail: String, @Field("password") password: String, @Field("client_id") clientId: String, @Field("client_secret") secretId: String, @Field("grant_type") grantType: String = "password"): Call<TokenResponse>

    /**
     * Unlike the other two token calls, grant_type has no default here, so the caller must pass it
     * along with the redirect_uri.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun getLoginTokenFromCode(@Field("code") code: String, @Field("client_id") clientId: String, @Field("client_secret") secretId: String, @Field("grant_type") grantType: String, @Field("redirect_uri") redirectUri: String): Call<TokenResponse>

    @POST("play/validation")
    fun playValidation(@Header("Authorization") bearerToken: String, @Body body: RequestBody?): Call<PlayValidationResponse>

    /**
     * grant_type is fixed in the path; Retrofit appends client_id and client_secret to it, and
     * AgoraRestClient's interceptor then re-sorts all three parameters by name before sending.
     */
    @GET("oauth/v2/token?grant_type=client_credentials")
    fun getCreateAccountToken(@Query("client_id") clientId: String, @Query("client_secret") secretId: String): Call<TokenResponse>

    @POST("v2/users")
    fun createAccount(@Header("Authorization") bearerToken: String, @Body body: RequestBody?): Call<UserMeResponse>

    @POST("play/subscription/end-date")
    fun checkEndDateOfSubscription(@Header("Authorization") bearerToken: String, @Body body: RequestBody?): Call<LastSubscriptionResponse>
}
