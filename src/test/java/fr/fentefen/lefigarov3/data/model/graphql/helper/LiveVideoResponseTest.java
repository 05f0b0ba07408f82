package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live video from the GraphQL answer links to its video only when published, titled and carrying a video id. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoResponseTest {
    private static final String VIDEO = "{\"__typename\":\"Video\",\"id\":\"v9\",\"thumbnail\":{\"image\":{\"url\":\"t.jpg\"}}}";

    private static LinkProfile link(String headline, String status, String media) {
        return new Gson().fromJson("{" + (headline == null ? "" : "\"headline\":\"" + headline + "\",")
                + "\"status\":\"" + status + "\",\"mainMedia\":" + media + "}", LiveVideoResponse.class).getLinkProfile();
    }

    @Test
    public void publishedTitledVideoGivesItsLink() {
        LinkProfile live = link("En direct", "published", VIDEO);
        assertEquals("En direct", live.getTitle());
        assertEquals("v9", live.getVideoId());
        assertEquals("t.jpg", live.getImageUrl());
        assertEquals("", live.getUrl());

        assertNull(link("En direct", "draft", VIDEO));
        assertNull(link("", "published", VIDEO));
        assertNull(link(null, "published", VIDEO));
        assertNull(link("En direct", "published", "{\"__typename\":\"Video\",\"id\":\"\"}"));
        assertNull(link("En direct", "published", "{\"__typename\":\"YoutubeVideo\",\"id\":\"y1\"}"));
        assertNull(link("En direct", "published", "null"));
    }
}
