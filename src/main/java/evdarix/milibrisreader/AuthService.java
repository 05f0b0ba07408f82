package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.agora.helper.PlayValidationResponse;
import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import fr.fentefen.lefigarov3.data.model.agora.helper.UserMeResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The account server's user, token and store subscription endpoints; the base URL is the one the
 * service was built with.
 */
public interface AuthService {
    @GET("v2/users/me")
    Call<UserMeResponse> getUserMe(@Header("Authorization") String bearerToken);

    @POST("play/subscription")
    Call<UserMeResponse> fetchUserMe(@Header("Authorization") String bearerToken, @Body RequestBody body);

    @POST("play/validation")
    Call<PlayValidationResponse> validatePlay(@Header("Authorization") String bearerToken, @Body RequestBody body);

    @FormUrlEncoded
    @POST("oauth/v2/token")
    Call<TokenResponse> requestToken(@Field("refresh_token") String refreshToken, @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret, @Field("grant_type") String grantType);
}
