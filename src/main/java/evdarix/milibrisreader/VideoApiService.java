package evdarix.milibrisreader;

import java.util.concurrent.TimeUnit;

import fr.fentefen.lefigarov3.communication.MediaGraphQLApiCalls;
import fr.fentefen.lefigarov3.data.model.helpers.VideoFenbelixAssetsResponse;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the newsroom video queries, on the GraphQL API at {@link AppConstants#apiBaseUrl}.
 */
public final class VideoApiService {

    /** The video queries, with the playable sources of a video as a {@link Call}. */
    public interface Api extends MediaGraphQLApiCalls {
        /** The playable assets of the video the JSON variables name. */
        default Call<VideoFenbelixAssetsResponse> postVideoSource(String variables) {
            return new Call.RetrofitCall<>(getVideoFenbelixAssets(variables));
        }
    }

    public static final Api api = new Retrofit.Builder()
            .baseUrl(AppConstants.apiBaseUrl)
            .client(new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api.class);

    private VideoApiService() {
    }
}
