package evdarix.milibrisreader;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client of the push service's device registration, built against {@link AppConstants#pushBaseUrl}.
 */
public final class DeviceApiClient {

    public static final Service service = new Retrofit.Builder()
            .baseUrl(AppConstants.pushBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(Call.ADAPTER_FACTORY)
            .build()
            .create(Service.class);

    private DeviceApiClient() {
    }

    /** Registers this device's FCM token for the given environment, app and version. */
    public interface Service {
        @FormUrlEncoded
        @POST("service/device/fcm/register")
        Call<Object> registerToken(@Field("env") String env, @Field("app") String app, @Field("version") String version,
                                   @Field("device_id") String deviceId, @Field("token") String token);
    }
}
