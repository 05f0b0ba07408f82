package fr.fentefen.lefigarov3.data.model.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article's photo gallery: pictures of its photo and slideshow blocks, each picture once. */
@RunWith(RobolectricTestRunner.class)
public class BodyItemTest {

    private static BodyItem item(String json) {
        return new Gson().fromJson(json, BodyItem.class);
    }

    @Test
    public void galleryTakesEachPictureOnceFromPhotoAndSlideshowBlocks() {
        ArrayList<PhotoItem> gallery = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();

        item("{\"type\":\"SLIDE_SHOW\",\"slides\":[{\"caption\":\"one\",\"image\":{\"url\":\"https://img.test/1.jpg\"}},"
                + "{\"image\":{\"url\":\"\"}},{\"image\":{\"url\":\"https://img.test/2.jpg\"}}]}").addAllMediaImages(gallery, urls);
        item("{\"type\":\"PHOTO\",\"caption\":\"again\",\"image\":{\"url\":\"https://img.test/2.jpg\"}}").addAllMediaImages(gallery, urls);
        item("{\"type\":\"PHOTO\",\"caption\":\"three\",\"credit\":\"AFP\",\"image\":{\"url\":\"https://img.test/3.jpg\"}}")
                .addAllMediaImages(gallery, urls);
        item("{\"type\":\"PARAGRAPH\",\"image\":{\"url\":\"https://img.test/4.jpg\"}}").addAllMediaImages(gallery, urls);

        List<String> pictures = new ArrayList<>();
        for (PhotoItem photo : gallery) {
            pictures.add(photo.getImage().getUrl());
        }
        assertEquals(List.of("https://img.test/1.jpg", "https://img.test/2.jpg", "https://img.test/3.jpg"), pictures);
        assertEquals("one", gallery.get(0).getCaption());
        assertEquals("three", gallery.get(2).getCaption());
        assertEquals("AFP", gallery.get(2).getCredit());
        assertNull(gallery.get(2).getTitle());
        assertEquals(pictures, urls);
    }
}
