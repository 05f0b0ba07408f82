/*
 * Retrofit interface for a GraphQL comments endpoint. Two GET queries pass their variables as one
 * JSON string in the "variables" query parameter, and two POST mutations send a MutationBody as
 * the request body.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.PostCommentResponse;
import fr.fentefen.lefigarov3.data.model.ReportCommentResponse;
import fr.fentefen.lefigarov3.data.model.helper.CommentsResponse;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentsService {
    @GET("graphql?id=FigaroCoreMobile_commentsWithCommentCount_persistent_7c4d9abf59e5a59582b0b561b5f1ed2b8f0a7f1b0309957fa0be824f4e8e8b7f")
    Call<CommentsResponse> getComments(@Query("variables") String variablesJson);

    @GET("graphql?id=FigaroCoreMobile_commentReplies_persistent_bd69aac7af995f8fb32384c8c8f1b9450b65a4d3f7c1066d2273116c8d85236d")
    Call<CommentsResponse> getCommentReplies(@Query("variables") String variablesJson);

    /**
     * Both mutations post to the same path, and only the declared response type differs, so what
     * each call does rests on the MutationBody it is given.
     */
    @POST("mutations/graphql")
    Call<PostCommentResponse> postComment(@Body MutationBody mutationBody);

    @POST("mutations/graphql")
    Call<ReportCommentResponse> reportComment(@Body MutationBody mutationBody);
}
