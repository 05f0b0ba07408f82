package fr.fentefen.lefigarov3.data.model.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A followed keyword: its statistics name its page when known, its category says person, place or business. */
@RunWith(RobolectricTestRunner.class)
public class KeywordTest {

    @Test
    public void followStatisticsAndCategory() {
        Keyword keyword = new Keyword("k1", "Paris", "https://news.test/tag/paris", "LOCATION", null, null);

        assertEquals(Map.of("value", "Paris", "url", "https://news.test/tag/paris", "page_name", "home", "page_category", "sport"),
                keyword.getStatParams("home", "sport"));
        assertEquals(Map.of("value", "Paris", "url", "https://news.test/tag/paris"), keyword.getStatParams("", null));

        assertTrue(keyword.isLocation());
        assertFalse(keyword.isPerson());
        assertTrue(new Keyword("k2", "Acme", "u", "BUSINESS", null, null).isOrganization());
        assertEquals("the same keyword by id", keyword, new Keyword("k1", "Paris (75)", "other", null, null, 5L));
    }
}
