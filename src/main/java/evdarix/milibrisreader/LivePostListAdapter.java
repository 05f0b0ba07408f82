package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.data.model.graphql.post.Post;

import java.util.ArrayList;
import java.util.List;

/** The posts of a live article shown on the home page, with its summary. */
public abstract class LivePostListAdapter extends RecyclerView.Adapter {
    public Object article;
    public final List items = new ArrayList();

    /** The position of the post with this id, or -1. */
    public int indexOfPost(String postId) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Post && postId.equals(((Post) item).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the item at the position again after it changed. */
    public void refreshItem(int position, List items) {
        if (position < items.size()) {
            notifyItemChanged(position);
        }
    }
}
