/*
 * Builds one Retrofit implementation of BaseFenbelixApiCalls against the push server address when
 * the class loads, and returns it from getPush(). Its callbacks run on a private single-thread
 * executor, and the private constructor means callers only use the static accessor.
 */
package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseFenbelixRestClient
{

    /**
     * Must stay above the static block, because static initializers run in text order. Placed
     * below, it would still be null when setupPushRestClient reads it, and baseUrl would throw.
     * Reassigning it later does not rebuild the client.
     */
    public static String ROOT_PUSH = CommonsBase.PUSH_SERVER;

    private static BaseFenbelixApiCalls REST_PUSH_CLIENT;

    static
    {
        setupPushRestClient();
    }

    private BaseFenbelixRestClient()
    {
    }

    public static BaseFenbelixApiCalls getPush()
    {
        return REST_PUSH_CLIENT;
    }

    private static void setupPushRestClient()
    {
        // Callbacks from enqueue run one at a time and in order on this background thread, so
        // handlers must not touch views directly.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ROOT_PUSH)
                .addConverterFactory(GsonConverterFactory.create())
                .client(UtilsBase.setupClient(true, null))
                .callbackExecutor(executor)
                .build();
        REST_PUSH_CLIENT = retrofit.create(BaseFenbelixApiCalls.class);
    }

}
