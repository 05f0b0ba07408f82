package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.NewPushRegisterResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The push service: registers this device for notifications and reports each push opened.
 */
public interface NewPushApi {

    @POST("service/register")
    Call<NewPushRegisterResponse> register(@Body ApiRequest body);

    @POST("service/pushopen")
    Call<Object> open(@Body ApiRequest body);
}
