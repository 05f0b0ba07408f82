package fr.fenbelix.pleiads.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pleiad's call to action is clickable only with a known link type and a url; an app link is reported as such. */
@RunWith(RobolectricTestRunner.class)
public class CTATest {
    private static CTA cta(String json) {
        return new Gson().fromJson(json, CTA.class);
    }

    @Test
    public void onlyKnownTypesWithAUrlAreFollowed() {
        CTA internal = cta("{\"type\":\"internal_id\",\"url\":\"1234\"}");
        assertTrue(internal.isValid());
        assertEquals(CTA.TYPE.INTERNAL, internal.getType());
        assertEquals("applink", internal.getStatType());
        assertTrue(cta("{\"type\":\"url\",\"url\":\"https://example.org\"}").isValid());

        assertFalse(cta("{\"type\":\"deeplink\",\"url\":\"\"}").isValid());
        assertFalse(cta("{\"type\":\"URL\",\"url\":\"https://example.org\"}").isValid());
        assertFalse(cta("{\"url\":\"https://example.org\"}").isValid());
        assertEquals(CTA.TYPE.UNDEFINED, cta("{\"url\":\"https://example.org\"}").getType());
    }
}
