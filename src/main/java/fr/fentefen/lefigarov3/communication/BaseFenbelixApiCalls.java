/*
 * Declares three Retrofit POST endpoints under service/. Each sends the caller's RequestBody as
 * given; only the register call maps its reply to a model, and the other two return plain Object.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.data.model.helper.NewPushRegisterResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaseFenbelixApiCalls {

    @POST("service/register")
    Call<NewPushRegisterResponse> newRegisterDevice(@Body RequestBody body);

    @POST("service/pushopen")
    Call<Object> newPushOpen(@Body RequestBody body);

    @POST("service/updatefcm")
    Call<Object> updateFcm(@Body RequestBody body);

}
