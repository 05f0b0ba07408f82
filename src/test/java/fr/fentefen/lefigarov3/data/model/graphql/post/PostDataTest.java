package fr.fentefen.lefigarov3.data.model.graphql.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live's home card keeps the live's first three posts, each with its id, title, time and importance. */
@RunWith(RobolectricTestRunner.class)
public class PostDataTest {
    private static Post post(String id, PostImportance importance) {
        return new Post(id, "Title " + id, id.hashCode(), importance, Collections.emptyList(), Collections.emptyList(),
                PostStatus.CREATED);
    }

    @Test
    public void homeCardKeepsTheFirstThreePosts() {
        ArrayList<Post> posts = new ArrayList<>();
        posts.add(post("p1", PostImportance.IMPORTANT));
        posts.add(post("p2", PostImportance.STANDARD));
        posts.add(post("p3", PostImportance.STANDARD));
        posts.add(post("p4", PostImportance.IMPORTANT));
        long before = System.currentTimeMillis();

        PostDataSimplified card = new PostData("live-1", "v2", null, posts, 5L, fr.fentefen.lefigarov3.data.model.graphql.LiveStatus.LIVE).getPostDataSimplified();
        assertEquals(3, card.getPosts().size());
        PostSimplified first = card.getPosts().get(0);
        assertEquals("p1", first.getPostId());
        assertEquals("Title p1", first.getTitle());
        assertEquals("p1".hashCode(), first.getTimestamp());
        assertEquals(PostImportance.IMPORTANT, first.getPostImportance());
        assertEquals("p3", card.getPosts().get(2).getId());
        assertTrue("stamped when the card is made", card.getLastDownloadTimestamp() >= before);

        posts.clear();
        assertTrue(new PostData("live-2", "v1", null, posts, 0L, fr.fentefen.lefigarov3.data.model.graphql.LiveStatus.LIVE).getPostDataSimplified().getPosts().isEmpty());
    }
}
