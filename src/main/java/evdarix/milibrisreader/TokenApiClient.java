package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Client of the push service's FCM token update, built against {@link AppConstants#pushBaseUrl}.
 */
public final class TokenApiClient {

    public static final Service api = new Retrofit.Builder()
            .baseUrl(AppConstants.pushBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(Service.class);

    private TokenApiClient() {
    }

    /** Tells the push service this device's new FCM token. */
    public interface Service {
        @POST("service/updatefcm")
        Call<Object> newUpdateFcmToken(@Body ApiRequest body);
    }
}
