package fr.fenbelix.pleiads.data.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pleiad button spans the page only when asked to, and its height wraps unless a known sizing is given. */
@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
    private static Button button(String json) {
        return new Gson().fromJson(json, Button.class);
    }

    @Test
    public void buttonSizeFallsBackToWrapping() {
        Button full = button("{\"width\":\"full_width\",\"height\":{\"type\":\"min_height\",\"value\":48}}");
        assertEquals(Button.WIDTH_TYPE.FULL_WIDTH, full.getWidth());
        assertEquals(Height.TYPE.MIN_HEIGHT, full.getHeight().getType());
        assertEquals(48f, full.getHeight().getValue(), 0f);

        Button unknown = button("{\"width\":\"FULL_WIDTH\",\"height\":{\"type\":\"huge\"}}");
        assertEquals(Button.WIDTH_TYPE.WRAP, unknown.getWidth());
        assertEquals(Height.TYPE.WRAP_CONTENT, unknown.getHeight().getType());
        assertEquals(Button.WIDTH_TYPE.WRAP, button("{}").getWidth());
    }
}
