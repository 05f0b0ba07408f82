package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Writing a comment (no screen of the build opens it yet; shown in the main screen as the comments screen is): a signed-in reader's comment is posted to the graphql server with the reader's token; a signed-out reader is sent back. (Closing on the answer is not checked here; the HTTP client answers on the main thread, as on a device.) */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsFragmentTest {
    private HttpServer server;
    private String vmName;

    @After
    public void reset() {
        if (vmName != null) System.setProperty("java.vm.name", vmName);
        if (server != null) server.stop(0);
        AppConstants.currentUser = null;
        AppConstants.currentArticleId = null;
    }

    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void commentIsPostedWithTheReadersToken() throws Exception {
        vmName = System.setProperty("java.vm.name", "Dalvik");
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            boolean post = "POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/graphql");
            if (post) requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        TestHost.start();
        AppConstants.currentUser = new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 0);
        AppConstants.currentArticleId = "tok1";
        MainActivity activity = open();
        View form = activity.getSupportFragmentManager().findFragmentByTag("post_comments").requireView();
        ((EditText) form.findViewById(R.id.user_text)).setText("Bon article");
        form.findViewById(R.id.comments_send).performClick();

        String sent = requests.poll(10, TimeUnit.SECONDS);
        assertTrue(sent, sent.contains("\"text\":\"Bon article\"") && sent.contains("\"id\":\"res1\"") && sent.contains("\"token\":\"tok1\""));
    }

    @Test
    public void signedOutReaderIsSentBackWithAMessage() {
        TestHost.start();
        MainActivity activity = open();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("post_comments"));
        assertEquals(activity.getString(R.string.login_logout), ShadowToast.getTextOfLatestToast());
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PostCommentsFragment.newInstance(null, "res1", "T", "news", "http://localhost:18471/a"), "post_comments")
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
