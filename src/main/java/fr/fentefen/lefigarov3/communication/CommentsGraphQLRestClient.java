package fr.fentefen.lefigarov3.communication;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.PostCommentResponse;
import fr.fentefen.lefigarov3.data.model.ReportCommentResponse;
import fr.fentefen.lefigarov3.data.model.helper.CommentsResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Client of the comments on the GraphQL server (read from the server settings of
 * {@link CommonsBase}): reading an article's comments and their replies, posting and reporting.
 */
public class CommentsGraphQLRestClient {
    private static final CommentsApiCalls REST_GRAPHQL = new Retrofit.Builder()
            .baseUrl(CommonsBase.GRAPHQL_SERVER)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CommentsApiCalls.class);

    public static CommentsApiCalls getRestGraphQL() {
        return REST_GRAPHQL;
    }

    /** The comments calls; reads send their variables as a query parameter. */
    public interface CommentsApiCalls {
        @GET("graphql?operationName=comments")
        Call<CommentsResponse> getComments(@Query("variables") String variables);

        @GET("graphql?operationName=commentReplies")
        Call<CommentsResponse> getCommentsReplies(@Query("variables") String variables);

        @POST("graphql")
        Call<PostCommentResponse> postComment(@Body RequestBody body);

        @POST("graphql")
        Call<ReportCommentResponse> reportComment(@Body RequestBody body);
    }
}
