/*
 * Holds the comments list of a comments reply; CommentResponse carries it as its data field, and
 * each entry may nest replies.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper;

import java.util.List;

public final class CommentDataResponse {

    private final List<SingleCommentResponse> comments;


    public CommentDataResponse(List<SingleCommentResponse> comments) {
        this.comments = comments;
    }


    public final List<SingleCommentResponse> getComments() {
        return comments;
    }
}
