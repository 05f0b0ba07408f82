package fr.fentefen.lefigarov3.data.model.helper;

import fr.fentefen.lefigarov3.data.model.Comment;

import java.util.List;

/**
 * Answer of the comments and replies queries: one page of comments and the article's comment count.
 */
public class CommentsResponse {
    private Data data;

    /** The "data" object of the answer. */
    public static class Data {
        private int commentsCount;
        private List<Comment> comments;
    }

    /** The total number of comments, 0 when the answer carries none. */
    public int getCommentsCount() {
        return data != null ? data.commentsCount : 0;
    }

    /** The comments of this page, or null when the answer carries none. */
    public List<Comment> getComments() {
        return data != null ? data.comments : null;
    }
}
