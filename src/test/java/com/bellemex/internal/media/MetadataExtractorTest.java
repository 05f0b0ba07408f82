package com.bellemex.internal.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** An ad media's metadata for the ad's script: title and artist on top, technical details under "allData". */
@RunWith(RobolectricTestRunner.class)
public class MetadataExtractorTest {

    private static final String URL = "http://localhost:1/ad/clip.mp4";

    @Test
    @SuppressWarnings("unchecked")
    public void metadataIsReadIntoItsGroups() {
        DataSource source = DataSource.toDataSource(URL, new HashMap<>());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Spring sale");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Brand");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");

        AtomicReference<HashMap<String, Object>> received = new AtomicReference<>();
        new MetadataExtractor(URL, received::set).run();

        HashMap<String, Object> metadata = received.get();
        assertEquals("Spring sale", metadata.get("title"));
        assertEquals("Brand", metadata.get("artist"));
        assertNull(metadata.get("album"));
        Map<String, Object> details = (Map<String, Object>) metadata.get("allData");
        assertEquals("15000", details.get("duration"));
        assertEquals("1280", details.get("video_width"));
        assertEquals(17, details.size());
    }
}
