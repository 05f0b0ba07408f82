package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.WelcomePackActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stored welcome story: its cards page on with their button, and the last one schedules the next story. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePackStoryActivityTest {
    private static final String STORY = "{\"reminderDelay\":3,\"nextSequenceDelay\":7,\"position\":0,\"cards\":["
            + "{\"title\":\"Carte un\",\"snippet\":\"Premier texte\",\"slug\":\"c1\",\"link\":{\"title\":\"Suivant\",\"url\":\"https://news.example/a\"}},"
            + "{\"title\":\"Carte deux\",\"snippet\":\"Second texte\",\"slug\":\"c2\",\"link\":{\"title\":\"Terminer\",\"url\":\"https://news.example/b\"}}]}";

    private WelcomePackStoryActivity open(SharedPreferences prefs) {
        Activity host = TestHost.start();
        prefs.edit().putString("fr.fentefen.lefigarov3.welcome_pack.data", STORY).commit();
        WelcomePackActivityHelper.INSTANCE.openWelcomePackActivity(host);
        WelcomePackStoryActivity story = Robolectric.buildActivity(WelcomePackStoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return story;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void cardsShowAndTheButtonTurnsThePage() {
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Context.MODE_PRIVATE);
        WelcomePackStoryActivity story = open(prefs);
        assertTrue(ArticleActivityTest.shows(story.getWindow()::getDecorView, "Carte un"));
        assertTrue(ArticleActivityTest.shows(story.getWindow()::getDecorView, "Premier texte"));
        TestHost.draw(story);
        Fragment card = (Fragment) story.viewPager.getAdapter().instantiateItem(story.viewPager, 0);
        assertTrue(TestHost.onScreen(card.requireView().findViewById(R.id.welcome_pack_title)));
        assertTrue(TestHost.onScreen(card.requireView().findViewById(R.id.welcome_pack_button)));

        clickButtonOfCurrentCard(story);
        assertEquals(1, story.viewPager.getCurrentItem());
        assertTrue(ArticleActivityTest.shows(story.getWindow()::getDecorView, "Carte deux"));
        assertTrue(ArticleActivityTest.shows(story.getWindow()::getDecorView, "Terminer"));
    }

    @Test
    public void backAsksFirstAndTheLastCardSchedulesTheNextStory() {
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Context.MODE_PRIVATE);
        WelcomePackStoryActivity story = open(prefs);
        story.onBackPressed();
        assertEquals(View.VISIBLE, story.findViewById(R.id.welcome_pack_quit_layout).getVisibility());
        assertFalse(story.isFinishing());
        story.onBackPressed();
        assertEquals(View.GONE, story.findViewById(R.id.welcome_pack_quit_layout).getVisibility());

        story.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        clickButtonOfCurrentCard(story);
        assertTrue(story.isFinishing());
        assertFalse(prefs.contains("fr.fentefen.lefigarov3.welcome_pack.data"));
        assertEquals(1, prefs.getInt("fr.fentefen.lefigarov3.welcome_pack.next_position", 0));
        assertTrue(prefs.getLong("fr.fentefen.lefigarov3.welcome_pack.next_download_timestamp", 0) > System.currentTimeMillis() + 6 * 86_400_000L);
    }

    private static void clickButtonOfCurrentCard(WelcomePackStoryActivity story) {
        Fragment card = (Fragment) story.viewPager.getAdapter().instantiateItem(story.viewPager, story.viewPager.getCurrentItem());
        card.requireView().findViewById(R.id.welcome_pack_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
