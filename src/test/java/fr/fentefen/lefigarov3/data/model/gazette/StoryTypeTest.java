package fr.fentefen.lefigarov3.data.model.gazette;

import static org.junit.Assert.assertEquals;

import fr.fentefen.lefigarov3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A story's theme comes back from its saved name; an unknown or missing one gives the regular theme with the evening look. */
@RunWith(RobolectricTestRunner.class)
public class StoryTypeTest {
    @Test
    public void themeIsRestoredByNameWithRegularAsFallback() {
        for (StoryType type : StoryType.values()) {
            assertEquals(type, StoryType.Companion.getThemeType(type.name()));
        }
        assertEquals(StoryType.REGULAR, StoryType.Companion.getThemeType(null));
        assertEquals(StoryType.REGULAR, StoryType.Companion.getThemeType("morning_digest"));
        assertEquals(R.drawable.story_new_top_background_evening_digest, StoryType.REGULAR.getTopGradient());
        assertEquals(R.string.new_story_ending_card_morning_header, StoryType.MORNING_DIGEST.getEndingCardTextId());
        assertEquals(R.string.new_story_ending_card_evening_header, StoryType.WEEKEND_DIGEST.getEndingCardTextId());
    }
}
