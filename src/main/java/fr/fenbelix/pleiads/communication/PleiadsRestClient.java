package fr.fenbelix.pleiads.communication;

import fr.fenbelix.pleiads.data.model.Pleiads;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Clients of the pleiads server: one loads a pleiad by id or by address, the other sends the
 * answers given to its polls. The server is read from the system property
 * {@code fenbelix.pleiads.server}, so a run can point it at this machine.
 */
public class PleiadsRestClient {
    public static final String SERVER = System.getProperty("fenbelix.pleiads.server", "https://pleiads.news.example/");

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(SERVER)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private static final PleiadsApiCalls PLEIADS = RETROFIT.create(PleiadsApiCalls.class);
    private static final PoolApiCalls POOL = RETROFIT.create(PoolApiCalls.class);

    public static PleiadsApiCalls get() {
        return PLEIADS;
    }

    public static PoolApiCalls getPool() {
        return POOL;
    }

    /** Loads a pleiad. */
    public interface PleiadsApiCalls {
        @GET("pleiads/{id}")
        Call<Pleiads> getPlaiadsById(@Path("id") String id);

        @GET
        Call<Pleiads> getPlaiadsByUrl(@Url String url);
    }

    /** Sends poll answers. */
    public interface PoolApiCalls {
        @POST("pool")
        Call<Object> sentPool(@Body RequestBody body);
    }
}
