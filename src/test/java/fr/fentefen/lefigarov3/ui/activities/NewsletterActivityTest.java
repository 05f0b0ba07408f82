package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import fr.fentefen.lefigarov3.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.work.DownloadNewslettersWorker;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The newsletter screen (opened as ActivityHelper.openNewsletterActivity does) lists the favourite sections the newsletter worker keeps. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProvidersAndMediaService() {
        TestHost.start();
    }

    @After
    public void clearFavourites() {
        AppConstants.favoriteSections.clear();
        AppConstants.currentUser = null;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void listsFavouriteNewsletters() {
        AppConstants.favoriteSections.add(new Newsletter("n1", "Nom NL", "Desc", "Hebdo", null));
        NewsletterActivity activity = Robolectric.buildActivity(NewsletterActivity.class, new Intent(app, NewsletterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup items = activity.findViewById(R.id.newsletter_items);
        assertEquals(1, items.getChildCount());
        assertEquals("Nom NL", ((TextView) items.getChildAt(0).findViewById(R.id.menu_newsletter_item_title)).getText().toString());
        TestHost.draw(activity);
        assertTrue(TestHost.onScreen(items.getChildAt(0).findViewById(R.id.menu_newsletter_item_switch)) && TestHost.onScreen(activity.findViewById(R.id.menu_newsletter_user_login)));
    }

    /** The newsletters worker reads the list from the graphql server; a signed-in reader gets it without the sign-in block. */
    @Test
    public void downloadedNewslettersAreListedToASignedInReader() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"data\":{\"allNewsletters\":{\"newsletters\":[{\"id\":\"n1\",\"name\":\"Nom NL\",\"description\":\"Desc\",\"periodicity\":\"Hebdo\",\"previewUrl\":null}]}}}".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().toString().contains("allNewsletters") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ExecutorService pool = TestHost.startWorkManager();
        OneTimeWorkRequest request = OneTimeWorkRequest.from(DownloadNewslettersWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        for (int i = 0; i < 100 && !WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState().isFinished(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WorkInfo.State state = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        server.stop(0);
        pool.shutdownNow();
        assertEquals(WorkInfo.State.SUCCEEDED, state);

        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 1);
        NewsletterActivity activity = Robolectric.buildActivity(NewsletterActivity.class, new Intent(app, NewsletterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.menu_newsletter_user_login_layout).getVisibility());
        assertEquals("Nom NL", ((TextView) ((ViewGroup) activity.findViewById(R.id.newsletter_items)).getChildAt(0).findViewById(R.id.menu_newsletter_item_title)).getText().toString());
    }
}
