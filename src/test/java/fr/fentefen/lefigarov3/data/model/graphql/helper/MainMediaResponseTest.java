package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article's main media from the GraphQL answer: typed by __typename, its thumbnail and link picture preferred. */
@RunWith(RobolectricTestRunner.class)
public class MainMediaResponseTest {

    private static MainMediaResponse response(String json) {
        return new Gson().fromJson(json, MainMediaResponse.class);
    }

    private static final Image LINK_IMAGE = new Image("link.jpg", 0, 0, null);

    @Test
    public void videoTakesItsThumbnailThenTheLinkPicture() {
        Media media = response("{\"__typename\":\"Video\",\"id\":\"v1\",\"accountId\":\"acc\",\"policyKey\":\"pk\",\"duration\":90,"
                + "\"credit\":\"old\",\"image\":{\"url\":\"old.jpg\"},\"thumbnail\":{\"credit\":\"AFP\",\"image\":{\"url\":\"thumb.jpg\"}}}")
                .getMedia(LINK_IMAGE);
        assertEquals(MediaType.VIDEO_FENBELIX, media.getType());
        assertEquals("v1", media.getId());
        assertEquals("pk", media.getPolicyKey());
        assertEquals(90, media.getDuration());
        assertEquals("AFP", media.getCredit());
        assertEquals("link.jpg", media.getImage().getUrl());
    }

    @Test
    public void otherTypesKeepTheirPictureAndUnknownOnesGiveNothing() {
        Media photo = response("{\"__typename\":\"Photo\",\"credit\":\"Me\",\"caption\":\"C\",\"image\":{\"url\":\"p.jpg\"}}")
                .getMedia(LINK_IMAGE);
        assertEquals(MediaType.PHOTO, photo.getType());
        assertEquals("p.jpg", photo.getImage().getUrl());
        assertEquals("Me", photo.getCredit());
        assertEquals("C", photo.getCaption());

        Media video = response("{\"__typename\":\"Video\",\"image\":{\"url\":\"v.jpg\"}}").getMedia(new Image("", 0, 0, null));
        assertEquals("v.jpg", video.getImage().getUrl());
        assertEquals(MediaType.YOUTUBE, response("{\"__typename\":\"YoutubeVideo\"}").getMediaType());
        assertNull(response("{\"__typename\":\"Audio\"}").getMedia(null));
    }
}
