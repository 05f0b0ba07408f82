package evdarix.milibrisreader;

import java.util.concurrent.TimeUnit;

import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account backends: the OAuth token call of the connect server, and the clients of the
 * connect, user, prime and newsletter servers, each built against its base URL in
 * {@link AppConstants}.
 */
public interface AuthApi {
    AuthApi api = Clients.create(AppConstants.connectBaseUrl, AuthApi.class);
    TokenService service = Clients.create(AppConstants.connectBaseUrl, TokenService.class);
    AuthService tokenService = Clients.create(AppConstants.connectBaseUrl, AuthService.class);
    AuthService authService = Clients.create(AppConstants.userAgoraBaseUrl, AuthService.class);
    AuthService userService = Clients.create(AppConstants.userAgoraBaseUrl, AuthService.class);
    AuthService instance = Clients.create(AppConstants.primeAgoraBaseUrl, AuthService.class);
    NewsletterApi newsletterApi = Clients.create(AppConstants.newsletterAgoraBaseUrl, NewsletterApi.class);

    /** Exchanges an authorization code for the user's tokens. */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    Call<TokenResponse> requestToken(@Field("code") String code, @Field("client_id") String clientId,
                                     @Field("client_secret") String clientSecret, @Field("grant_type") String grantType,
                                     @Field("redirect_uri") String redirectUri);

    /** Builds the service clients. */
    final class Clients {
        private Clients() {
        }

        static <T> T create(String baseUrl, Class<T> service) {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(Call.ADAPTER_FACTORY)
                    .build()
                    .create(service);
        }
    }
}
