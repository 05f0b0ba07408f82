package fr.fentefen.lefigarov3.data.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import evdarix.milibrisreader.ReaderDatabase;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.EventLogger;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list widget (its section is fetched from a local server): the list shows the stored section's articles and fetches their images. */
@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {
    static final String SECTION = "{\"data\":{\"section\":{\"name\":\"Home\",\"ranking\":{\"elements\":[{\"__typename\":\"Link\",\"title\":\"First story\",\"resource\":{\"__typename\":\"Article\",\"id\":\"a1\",\"url\":\"https://www.example.fr/a1\",\"headline\":\"First story\"},\"image\":{\"url\":\"https://www.example.fr/a1.jpg\"}}]}}}}";

    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService pool;

    @Before
    public void startServer() throws Exception {
        ReaderDatabase.readerInstance = null;
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            byte[] body = SECTION.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        pool = TestHost.startWorkManager();
    }

    @After
    public void stopServer() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The list shows the stored article's title and fetches its image, resized, from the image host. */
    @Test
    public void listShowsStoredArticleAndFetchesItsResizedImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        EventLogger.process(74088L, app, "https://www.example.fr/", "DEFAULT");
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetList.class, R.layout.widget_list_layout);

        Intent intent = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("widget_type", 1);
        RemoteViewsService.RemoteViewsFactory list = Robolectric.buildService(WidgetService.class, intent).create().get().onGetViewFactory(intent);
        list.onCreate();
        list.onDataSetChanged();

        assertEquals(1, list.getCount());
        View item = list.getViewAt(0).apply(app, new FrameLayout(app));
        assertTrue(((TextView) item.findViewById(R.id.widget_title)).getText().toString().startsWith("First story"));
        // the image download starts from the main thread
        for (int i = 0; i < 100 && hits.stream().noneMatch(path -> path.startsWith("/media/ext/")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(hits.toString(), hits.stream().anyMatch(path -> path.matches("/media/ext/\\d+x\\d+_cropupscale/www.example.fr/a1.jpg")));
    }
}
