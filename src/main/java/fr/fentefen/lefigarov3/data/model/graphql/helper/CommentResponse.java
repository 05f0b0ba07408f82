package fr.fentefen.lefigarov3.data.model.graphql.helper;

/**
 * GraphQL envelope of a comments reply: its "data" key holds the comments list.
 */
public final class CommentResponse {

    private final CommentDataResponse data;

    public CommentResponse(CommentDataResponse data) {
        this.data = data;
    }

    public final CommentDataResponse getData() {
        return data;
    }
}
