package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.ClickDispatcher;
import evdarix.milibrisreader.GazetteEndingView;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlideType;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A gazette story, opened as a push or the home feed opens it: its slides from the local server, or the error when the request fails. */
@RunWith(RobolectricTestRunner.class)
public class GazetteActivityTest {

    private GazetteActivity open(String url) {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GazetteActivity.class)
                .putExtra("gazette_url", url).putExtra("push_title", "Story").putExtra("is_from_hp", false);
        return Robolectric.buildActivity(GazetteActivity.class, intent).setup().get();
    }

    @Test
    public void withoutUrlItCloses() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the phone TestHost.draw lays the screen out on
    public void failedRequestShowsTheErrorMessage() throws InterruptedException {
        GazetteActivity activity = open("https://story.news.example/1");
        View error = activity.findViewById(R.id.error_message);
        for (int i = 0; i < 50 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(error));
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void loadedStoryShowsItsSlidesAndProgressBars() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"data\":{\"story\":{\"id\":\"s1\",\"url\":\"https://story.news.example/1\",\"title\":\"Story\",\"storyType\":\"REGULAR\",\"slides\":["
                    + "{\"slideType\":\"PHOTO\",\"textLayer\":{\"title\":{\"text\":\"Premier titre\"}},\"relatedArticle\":{\"url\":\"https://news.example/a\",\"title\":\"Lire\"},\"media\":{\"credit\":\"AFP\"}},"
                    + "{\"slideType\":\"PHOTO\",\"textLayer\":{\"title\":{\"text\":\"Second titre\"}}}]}}}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            GazetteActivity activity = open("https://story.news.example/1");
            ViewGroup bars = activity.findViewById(R.id.progress_holder);
            for (int i = 0; i < 50 && bars.getChildCount() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // two slides and, for a reader without subscription, the ad before the last one
            assertEquals(3, bars.getChildCount());
            TestHost.draw(activity);
            View title = shown(activity.findViewById(R.id.pager), "Premier titre");
            assertTrue(title != null && TestHost.onScreen(title));
            assertTrue(TestHost.onScreen(bars.getChildAt(2).findViewById(R.id.filler)));
            assertTrue(TestHost.onScreen(activity.findViewById(R.id.gazette_arrow_right)));
            // the article link stands clear above the arrows
            View link = shown(activity.findViewById(R.id.pager), "Lire");
            int[] at = new int[2];
            activity.findViewById(R.id.gazette_arrow_left).getLocationInWindow(at);
            int arrowsTop = at[1];
            link.getLocationInWindow(at);
            assertTrue(TestHost.onScreen(link) && at[1] + link.getHeight() <= arrowsTop);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void readTapOnASlideWithoutArticleOpensNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GazetteEndingView card = new GazetteEndingView(activity);
        new ClickDispatcher(card, 5).onClick(card);
        card.slide = new GazetteSlide(GazetteSlideType.PHOTO, null, null, null, null);
        new ClickDispatcher(card, 5).onClick(card);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
