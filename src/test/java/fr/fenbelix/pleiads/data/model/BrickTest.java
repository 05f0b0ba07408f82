package fr.fenbelix.pleiads.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pleiad brick keeps only the medias it can show, numbered for statistics in order. */
@RunWith(RobolectricTestRunner.class)
public class BrickTest {
    @Test
    public void unusableMediasAreDroppedAndTheRestNumbered() {
        Brick brick = new Gson().fromJson("{\"id\":42,\"medias\":["
                + "{\"type\":\"image\",\"url\":\"a.jpg\"},"
                + "{\"type\":\"image\"},"
                + "{\"type\":\"video\",\"videoId\":\"v1\",\"hasSound\":true},"
                + "{\"type\":\"video\",\"url\":\"b.mp4\"},"
                + "{\"type\":\"text\",\"text\":{\"text\":\"Bonjour\"}},"
                + "{\"type\":\"text\",\"text\":{\"text\":\"\"}},"
                + "{\"type\":\"Image\",\"url\":\"c.jpg\"},"
                + "{\"url\":\"d.jpg\"}]}", Brick.class);
        brick.format();

        List<PleiadsMedia> medias = brick.getMedias();
        assertEquals(3, medias.size());
        assertEquals("a.jpg", medias.get(0).getUrl());
        assertEquals("42_1", medias.get(0).getStatName());
        assertEquals("v1", medias.get(1).getVideoId());
        assertEquals("42_2", medias.get(1).getStatName());
        assertEquals(PleiadsMedia.TYPE.TEXT, medias.get(2).getType());
        assertEquals("42_3", medias.get(2).getStatName());
        assertTrue(brick.isThereNeedForMuteIcon());

        Brick silent = new Gson().fromJson("{\"id\":7,\"medias\":[{\"type\":\"video\",\"videoId\":\"v2\"}]}", Brick.class);
        silent.format();
        assertFalse(silent.isThereNeedForMuteIcon());
    }
}
