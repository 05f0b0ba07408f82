package fr.fentefen.lefigarov3.data.model.gazette.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteMedia;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gazette story slide's media: typed by its typename, HLS video preferred over MP4, slides missing their media left undefined. */
@RunWith(RobolectricTestRunner.class)
public class GazetteMediaResponseTest {

    private static GazetteMediaResponse media(String json) {
        return new Gson().fromJson(json, GazetteMediaResponse.class);
    }

    @Test
    public void videoSlidePrefersHlsAndKeepsItsSettings() {
        GazetteMediaResponse response = media("{\"__typename\":\"Video\",\"credit\":\"AFP\",\"loop\":true,\"sound\":true,"
                + "\"assets\":[{\"type\":\"MP4\",\"url\":\"v.mp4\"},{\"type\":\"HLS\",\"url\":\"\"},{\"type\":\"HLS\",\"url\":\"v.m3u8\"}],"
                + "\"thumbnail\":{\"url\":\"thumb.jpg\"}}");
        assertEquals(GazetteSlideType.VIDEO, response.getType());
        GazetteMedia media = response.getMedia();
        assertEquals("v.m3u8", media.getVideoUrl());
        assertEquals("HLS", media.getVideoType());
        assertEquals("thumb.jpg", media.getImageUrl());
        assertEquals("AFP", media.getCredit());
        assertTrue(media.isLoop());
        assertTrue(media.isSound());
    }

    @Test
    public void fallbacksAndSlidesWithoutTheirMedia() {
        GazetteMedia mp4 = media("{\"__typename\":\"Video\",\"assets\":[{\"type\":\"DASH\",\"url\":\"d\"},{\"type\":\"MP4\",\"url\":\"v.mp4\"}],"
                + "\"sound\":false,\"image\":{\"url\":\"i.jpg\"},\"thumbnail\":{\"url\":\"t.jpg\"}}").getMedia();
        assertEquals("v.mp4", mp4.getVideoUrl());
        assertEquals("i.jpg", mp4.getImageUrl());
        assertFalse(mp4.isSound());

        assertEquals(GazetteSlideType.UNDEFINED, media("{\"__typename\":\"Video\",\"assets\":[{\"type\":\"DASH\",\"url\":\"d\"}]}").getType());
        assertNull(media("{\"__typename\":\"Video\"}").getMedia().getVideoUrl());
        assertEquals(GazetteSlideType.PHOTO, media("{\"__typename\":\"Photo\",\"thumbnail\":{\"url\":\"t.jpg\"}}").getType());
        assertEquals(GazetteSlideType.UNDEFINED, media("{\"__typename\":\"Photo\",\"image\":{}}").getType());
        assertEquals(GazetteSlideType.HTML, media("{\"__typename\":\"HtmlCode\",\"sourceCode\":\"<b>x</b>\"}").getType());
        assertEquals(GazetteSlideType.UNDEFINED, media("{\"__typename\":\"HtmlCode\",\"sourceCode\":\"\"}").getType());
        assertEquals(GazetteSlideType.POLL, media("{\"__typename\":\"Poll\"}").getType());
        assertEquals(GazetteSlideType.UNDEFINED, media("{\"__typename\":\"Audio\"}").getType());
    }
}
