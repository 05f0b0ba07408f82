package fr.fentefen.lefigarov3.data.model.graphql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live article's match: followed only for a known sport and a match id, and given the home page's score card for football and rugby. */
@RunWith(RobolectricTestRunner.class)
public class LiveMetaTest {
    @Test
    public void matchIsFollowedForKnownSportsAndCardedForFootballAndRugby() {
        LiveMeta football = new LiveMeta("m1", "football");
        assertTrue(football.isValid());
        assertTrue(football.canHaveLiveCardInHP());
        assertTrue(new LiveMeta("m2", "rugby").canHaveLiveCardInHP());

        LiveMeta tennis = new LiveMeta("m3", "tennis");
        assertTrue(tennis.isValid());
        assertTrue(tennis.isTennis());
        assertFalse(tennis.canHaveLiveCardInHP());
        assertFalse(new LiveMeta("m4", "basket").canHaveLiveCardInHP());

        assertFalse(new LiveMeta("", "football").isValid());
        assertFalse(new LiveMeta(null, "rugby").isValid());
        assertFalse(new LiveMeta("m5", "handball").isValid());
        assertFalse(new LiveMeta("m6", "Football").isValid());
    }
}
