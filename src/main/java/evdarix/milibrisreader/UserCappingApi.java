package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.helper.UserCappingResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * User capping service: a premium account announces itself ("hello") and then pings from each
 * device; the answer says whether this device is blocked for the account.
 */
public interface UserCappingApi {

    @GET("v1/hello/{userId}/{deviceId}")
    Call<UserCappingResponse> hello(@Path("userId") String userId, @Path("deviceId") String deviceId);

    @GET("v1/ping/{userId}/{deviceId}")
    Call<UserCappingResponse> ping(@Path("userId") String userId, @Path("deviceId") String deviceId);
}
