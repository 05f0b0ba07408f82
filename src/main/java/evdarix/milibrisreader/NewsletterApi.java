package evdarix.milibrisreader;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The newsletter service: subscribes the signed-in reader to a newsletter or unsubscribes them.
 */
public interface NewsletterApi {

    @POST("v2/newsletter_subscriptions/me")
    Call<Object> subscribe(@Header("Authorization") String bearerToken, @Body RequestBody body);
}
