package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.utils.UtilsBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the static JSON files the newsroom publishes (hot tags, keywords, widget data). The
 * server is read from the {@code lefigaro.static.server} system property so a run can point it at
 * this machine.
 */
public class FenbelixRestClient
{

    public static final String ROOT_STATIC = System.getProperty("lefigaro.static.server", "https://static.news.example/");

    private static final FenbelixApiCalls REST_GAZETTE_CLIENT = new Retrofit.Builder()
            .baseUrl(ROOT_STATIC)
            .addConverterFactory(GsonConverterFactory.create())
            .client(UtilsBase.setupClient(false, null))
            .build()
            .create(FenbelixApiCalls.class);

    private FenbelixRestClient()
    {
    }

    public static FenbelixApiCalls getGazette()
    {
        return REST_GAZETTE_CLIENT;
    }
}
