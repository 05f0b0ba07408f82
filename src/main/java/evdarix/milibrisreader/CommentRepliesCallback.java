package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.helper.CommentsResponse;

/**
 * Callback of the replies request of one comment: puts the replies under the comment, or folds
 * the comment back and shows the load error.
 */
public final class CommentRepliesCallback implements ActionSource {
    private final CommentsFragment fragment;
    private final Comment comment;

    public CommentRepliesCallback(CommentsFragment fragment, Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        CommentsResponse replies = (CommentsResponse) response.body;
        if (replies == null) {
            onFailure(call, null);
            return;
        }
        comment.setComments(replies.getComments());
        if (fragment.getView() != null) {
            fragment.rebuildItems();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        comment.setExpanded(false);
        if (fragment.getView() != null) {
            fragment.showLoadError();
            fragment.rebuildItems();
        }
    }
}
