/*
 * Immutable holder of a Post with its index and a count, all set once in the constructor.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.post.Post;

public final class PostItem {
    public final int count;
    public final int index;
    public final Post post;

    public PostItem(int index, Post post, int count) {
        this.index = index;
        this.post = post;
        this.count = count;
    }
}
