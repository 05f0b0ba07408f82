/*
 * Three GET calls to the user-capping service, each keyed by userId and deviceId as path segments;
 * Retrofit URL-encodes these values by default, so a "/" inside an id stays within its segment.
 */
package fr.fentefen.lefigarov3.communication

import fr.fentefen.lefigarov3.data.model.helper.UserCappingResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface UserCappingApiCalls {

    @GET("v1/hello/{userId}/{deviceId}")
    fun hello(
            @Path("userId") userId: String,
            @Path("deviceId") deviceId: String
    ): Call<UserCappingResponse>

    @GET("v1/unblock/{userId}/{deviceId}")
    fun unblock(
            @Path("userId") userId: String,
            @Path("deviceId") deviceId: String
    ): Call<Any>

    @GET("v1/ping/{userId}/{deviceId}")
    fun ping(
            @Path("userId") userId: String,
            @Path("deviceId") deviceId: String
    ): Call<UserCappingResponse>

}
