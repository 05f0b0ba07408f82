package fr.fentefen.lefigarov3.communication;

import java.util.List;

import fr.fentefen.lefigarov3.data.model.Live;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The list of live streams the app announces.
 */
public interface LiveApiCalls {

    @GET("live/lives.json")
    Call<List<Live>> getLive();
}
