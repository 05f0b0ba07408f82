package fr.fenbelix.pleiads.data.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pleiad text is animated by the animator its animation name gives; unknown names and the typing effect get none. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
    private static Text.ANIMATION animation(String json) {
        return new Gson().fromJson(json, Text.class).getAnimation();
    }

    @Test
    public void animationNameChoosesTheAnimator() {
        assertEquals(Text.ANIMATION.ZOOM_L2R, animation("{\"text\":\"Hi\",\"animation\":\"zooml2r\"}"));
        assertEquals(R.animator.pleiads_zoom_l2r, animation("{\"animation\":\"zooml2r\"}").getAnimation());
        assertEquals(R.animator.pleiads_fade_in, animation("{\"animation\":\"fadein\"}").getAnimation());
        assertEquals("typing is not an animator", 0, animation("{\"animation\":\"typedon\"}").getAnimation());
        assertEquals(Text.ANIMATION.NO_ANIMATION, animation("{\"animation\":\"Flip\"}"));
        assertEquals(Text.ANIMATION.NO_ANIMATION, animation("{\"text\":\"Hi\"}"));
    }
}
