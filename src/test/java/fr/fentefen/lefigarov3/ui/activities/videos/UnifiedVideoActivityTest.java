package fr.fentefen.lefigarov3.ui.activities.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newsroom video player as an article's video preview opens it (by video id, no stream url yet). */
@RunWith(RobolectricTestRunner.class)
public class UnifiedVideoActivityTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        UnifiedVideoActivity.currentVideoId = "";
        UnifiedVideoActivity.instanceCount = 0;
    }

    private static UnifiedVideoActivity open(String videoId) {
        Activity article = TestHost.start();
        MediaActivityHelper.openUnifiedVideoActivity(article, null, videoId, "Le journal", null, "VOD", false, false, true, "/1/video", "https://example.com/article");
        UnifiedVideoActivity screen = Robolectric.buildActivity(UnifiedVideoActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void asksTheServerForTheVideoSourceOfItsId() throws Exception {
        BlockingQueue<String> asked = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/graphql", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        open("vid1");
        String query = asked.poll(10, TimeUnit.SECONDS);
        assertTrue(query, query.contains("videoFenbelixAssets") && query.contains("\"videoFenbelixId\": \"vid1\""));
    }

    @Test
    public void noUrlAndNoIdClosesTheScreen() {
        assertEquals(true, open(null).isFinishing());
    }
}
