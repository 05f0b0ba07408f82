/*
 * One comment from a comments reply: id, text, creation time as a string, a selected flag, the
 * author profile and its replies. Replies use this same type, so a thread forms a tree that can be
 * walked through getReplies at any depth.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper;

import java.util.List;

public final class SingleCommentResponse {

    private final String id;
    private final String text;
    /**
     * Kept as the raw string; no parsing into a date happens here.
     */
    private final String createdAt;
    private final boolean isSelected;
    private final ProfileResponse author;
    /**
     * Each reply may hold replies of its own, and nothing here limits the depth. Gson leaves the
     * list null when the key is absent.
     */
    private final List<SingleCommentResponse> replies;

    public SingleCommentResponse(String id, String text, String createdAt, boolean isSelected, ProfileResponse author, List<SingleCommentResponse> replies) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
        this.isSelected = isSelected;
        this.author = author;
        this.replies = replies;
    }

    public final ProfileResponse getAuthor() {
        return author;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final String getId() {
        return id;
    }

    public final List<SingleCommentResponse> getReplies() {
        return replies;
    }

    public final String getText() {
        return text;
    }

    public final boolean isSelected() {
        return isSelected;
    }
}
