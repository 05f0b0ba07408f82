/*
 * Creates two Retrofit clients over the same BaseApiCalls interface when the class loads, one per
 * base URL, and exposes them through get() and getRegisterToken(). Both use the Gson converter and
 * an OkHttp client from UtilsBase, and they differ in base address and callback thread.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Classe permettant de gerer les appels retrofit
 */
public class BaseRestClient
{

    private static final String ROOT = "http://static.app.example/";
    /**
     * The trailing slash is required: Retrofit rejects a base URL whose path does not end in "/",
     * and relative paths resolve under the last segment.
     */
    private static final String ROOT_REGISTER_TOKEN = "https://push.app.example/service/device/fcm/";

    private static BaseApiCalls REST_CLIENT;
    private static BaseApiCalls REST_REGISTER_TOKEN_CLIENT;

    static
    {
        setupRestClient();
        setupRegisterTokenClient();
    }

    public static BaseApiCalls get()
    {
        return REST_CLIENT;
    }

    public static BaseApiCalls getRegisterToken()
    {
        return REST_REGISTER_TOKEN_CLIENT;
    }

    private static void setupRegisterTokenClient()
    {
        // With this executor, enqueue callbacks for the token client arrive on one background
        // thread, in order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOT_REGISTER_TOKEN)
                .addConverterFactory(GsonConverterFactory.create())
                .client(UtilsBase.setupClient(false, null))
                .callbackExecutor(executor)
                .build();
        REST_REGISTER_TOKEN_CLIENT = retrofit.create(BaseApiCalls.class);
    }

    /**
     * No callbackExecutor is set, so Retrofit on Android delivers this client's enqueue callbacks
     * on the main thread.
     */
    private static void setupRestClient()
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOT)
                .addConverterFactory(GsonConverterFactory.create())
                .client(UtilsBase.setupClient(false, null))
                .build();
        REST_CLIENT = retrofit.create(BaseApiCalls.class);
    }

}
