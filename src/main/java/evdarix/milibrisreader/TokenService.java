package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * OAuth token requests to the account service; paths resolve against the base URL of the
 * service's Retrofit instance.
 */
public interface TokenService {
    /** A token for the app itself, used before the reader signs in. */
    @GET("oauth/v2/token?grant_type=client_credentials")
    Call<TokenResponse> requestToken(@Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    /** Exchanges the code returned to the redirect URI for the reader's tokens. */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    Call<TokenResponse> requestAccessToken(@Field("code") String code, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("grant_type") String grantType, @Field("redirect_uri") String redirectUri);
}
