package fr.fentefen.lefigarov3.data.model.graphql.helper;

/**
 * GraphQL envelope whose "data" key is read into this same type.
 */
public final class CommentResponse {

    private final CommentResponse data;

    public CommentResponse(CommentResponse data) {
        this.data = data;
    }

    public final CommentResponse getData() {
        return data;
    }
}
