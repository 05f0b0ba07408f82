package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.xs1;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.utils.WelcomePackActivityHelper;
import fr.fentefen.lefigarov3.utils.WelcomePackUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The stored welcome story: a card's button signs in or opens its link, and the last one schedules the next story. */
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void cardsShowAndTheButtonSignsInOrOpensTheCardsLink() {
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack", Context.MODE_PRIVATE);
        WelcomePackStoryActivity story = open(prefs);
        assertTrue(ArticleActivityTest.shows(story.getWindow()::getDecorView, "Carte un"));
        assertTrue(ArticleActivityTest.shows(story.getWindow()::getDecorView, "Premier texte"));
        Fragment card = (Fragment) story.viewPager.getAdapter().instantiateItem(story.viewPager, 0);
        TextView button = card.requireView().findViewById(R.id.welcome_pack_button);
        assertEquals("Se connecter", button.getText().toString());
        assertTrue(TestHost.tap(story, button));
        assertEquals(LoginCreateSubscriptionActivity.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());

        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 0);
        try {
            assertTrue(TestHost.tap(story, button));
            Intent link = shadowOf(story).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://news.example/a", link.getDataString());
            assertFalse(story.isFinishing());
        } finally {
            AppConstants.currentUser = null;
        }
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

    @Test
    public void aPurchaseInTheAppOpensTheFetchedStoryOnceAndTheMenuEntry() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().toString().contains("marketingAdvantageSequences")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            asked.incrementAndGet();
            byte[] body = ("{\"data\":{\"welcomePackStory\":" + STORY + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Context app = org.robolectric.RuntimeEnvironment.getApplication();
            app.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.subscription_info", true)
                    .putInt("fr.fentefen.lefigarov3.settings.subscription_level", 2).commit();
            // What an in-app purchase leaves (AppBillingClientImplementation): the session's flag and the pack restarted.
            xs1.a = true;
            WelcomePackUtils.INSTANCE.subscriptionBought(app);
            LeFenbelixApplication.isInitialized = false;
            TestHost.start();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(startsStory(main));
            assertEquals(1, asked.get());

            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertFalse(startsStory(again));
            assertEquals(1, asked.get());
            again.bottomNav.setSelectedItemId(R.id.tab_menu);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, again.findViewById(R.id.menu_welcome_pack_layout).getVisibility());
        } finally {
            xs1.a = false;
            // the stored purchase the start-up loaded: later tests start with an unpaid reader
            fr.fentefen.lefigarov3.CommonsBase.sIsPremiumSubscription = false;
            fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription = 0;
            server.stop(0);
        }
    }

    private static boolean startsStory(Activity activity) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(WelcomePackStoryActivity.class.getName())) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void clickButtonOfCurrentCard(WelcomePackStoryActivity story) {
        Fragment card = (Fragment) story.viewPager.getAdapter().instantiateItem(story.viewPager, story.viewPager.getCurrentItem());
        card.requireView().findViewById(R.id.welcome_pack_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
