package fr.fentefen.lefigarov3.data.model.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.Gravity;

import evdarix.milibrisreader.ConfigHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The configured splash screen: kept only while its period runs and it has a light design with usable images. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSplashResponseTest {

    private static DynamicSplashProcessed read(String json) {
        DynamicSplashResponse response = (DynamicSplashResponse) ConfigHolder.DEFAULT_CONFIG.fromJson(DynamicSplashResponse.class, json);
        return response.getDynamicSplash(json);
    }

    private static String splash(long end, String schemes) {
        return "{\"data\":{\"id\":\"xmas\",\"startDate\":100,\"endDate\":" + end + "," + schemes + "}}";
    }

    @Test
    public void runningSplashKeepsItsValidImagesAndDarkFallsBackToLight() {
        long later = System.currentTimeMillis() / 1000 + 3600;
        String json = splash(later, "\"light\":{\"background\":\"#FF0000\",\"assets\":["
                + "{\"url\":\"http://localhost/a.png\",\"gravity\":\"bottom|center_horizontal\",\"width\":10,\"height\":20},"
                + "{\"url\":\"http://localhost/b.png\",\"gravity\":\"middle\",\"width\":5,\"height\":5},"
                + "{\"url\":\"\",\"width\":5,\"height\":5},{\"url\":\"http://localhost/c.png\",\"width\":0,\"height\":5}]}");
        DynamicSplashProcessed processed = read(json);
        assertEquals("xmas", processed.getId());
        assertEquals(100_000L, processed.getStartDate());
        assertEquals(later * 1000, processed.getEndDate());
        assertEquals(json, processed.getOriginalJson());
        assertSame(processed.getDay(), processed.getNight());
        assertEquals(Color.RED, processed.getDay().getBackground());
        assertEquals(2, processed.getDay().getAssets().size());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, processed.getDay().getAssets().get(0).getGravity());
        assertEquals("unknown gravity", Gravity.TOP | Gravity.LEFT, processed.getDay().getAssets().get(1).getGravity());

        String dark = splash(later, "\"light\":{\"background\":\"nope\",\"assets\":[{\"url\":\"http://localhost/a.png\",\"width\":1,\"height\":1}]},"
                + "\"dark\":{\"assets\":[{\"url\":\"http://localhost/d.png\",\"width\":1,\"height\":1}]}");
        assertEquals(Color.WHITE, read(dark).getDay().getBackground());
        assertEquals("http://localhost/d.png", read(dark).getNight().getAssets().get(0).getUrl());
    }

    @Test
    public void endedOrImagelessSplashIsDropped() {
        String light = "\"light\":{\"assets\":[{\"url\":\"http://localhost/a.png\",\"width\":1,\"height\":1}]}";
        assertNull("ended", read(splash(System.currentTimeMillis() / 1000 - 10, light)));
        long later = System.currentTimeMillis() / 1000 + 3600;
        assertNull("no light design", read(splash(later, light.replace("light", "dark"))));
        assertNull("no usable image", read(splash(later, "\"light\":{\"assets\":[{\"url\":\"http://localhost/a.png\"}]}")));
        assertNull("no start", read(splash(later, light).replace("\"startDate\":100,", "")));
    }
}
