package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.post.Post;

/** A row of a live article: 1 a post, 2 the article top, 3 the article bottom, 4 an ad (index picks its slot). */
public class LiveListItem {
    public final int type;
    public final Post post;
    public final int index;

    public LiveListItem(int type, Post post, int index) {
        this.type = type;
        this.post = post;
        this.index = index;
    }
}
