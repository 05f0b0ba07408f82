package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.utils.UtilsBase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Clients of the static file server: the watch's article feeds, the live streams, and the
 * configuration and mistake reports.
 */
public class ArticleRestClient
{

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(FenbelixRestClient.ROOT_STATIC)
            .addConverterFactory(GsonConverterFactory.create())
            .client(UtilsBase.setupClient(false, null))
            .build();

    private static final WearApiCalls REST_CLIENT = RETROFIT.create(WearApiCalls.class);
    private static final LiveApiCalls REST_LIVE_CLIENT = RETROFIT.create(LiveApiCalls.class);
    private static final ArticleApiCalls REST_REPORT_CLIENT = RETROFIT.create(ArticleApiCalls.class);

    private ArticleRestClient()
    {
    }

    public static WearApiCalls get()
    {
        return REST_CLIENT;
    }

    public static LiveApiCalls getGazette()
    {
        return REST_LIVE_CLIENT;
    }

    public static ArticleApiCalls getReportMistake()
    {
        return REST_REPORT_CLIENT;
    }
}
