package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches a full address, such as a tracking pixel a push or an ad asks the app to call; the base
 * address is only a placeholder that every call's own address replaces.
 */
public final class DownloadApi {
    /** The one call: a GET of the given address. */
    public interface Service {
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    public static final Service service = new Retrofit.Builder()
            .baseUrl(CommonsBase.GRAPHQL_SERVER)
            .client(UtilsBase.setupClient(false, null))
            .build()
            .create(Service.class);

    private DownloadApi() {
    }
}
