package fr.fentefen.lefigarov3.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import fr.fentefen.lefigarov3.testing.TestHost;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flat-feed download service, started as the screens start it, against a local static server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDownloadServiceTest {
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        ArticleAbstractDatabaseHelper.sInstance = null;
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ArticleDatabaseProvider.class, DatabaseContract.CONTENT_AUTHORITY);
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            String page = path.replaceAll("\\D", "");
            byte[] body = path.endsWith("configuration.json") ? BackgroundJobsTest.CONFIGURATION.getBytes(StandardCharsets.UTF_8) : ("{\"articles\":[{\"remoteId\":\"r" + page + "a\",\"title\":\"First\"},"
                    + "{\"remoteId\":\"r" + page + "b\",\"title\":\"Second\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void runStarted() {
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(ArticleDownloadService.class.getName())) started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ArticleDownloadService.class, started).create().get().onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> remoteIds(long categoryId) {
        List<String> ids = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(DatabaseContract.ArticleEntry.CONTENT_URI, null,
                "category_id = ?", new String[]{String.valueOf(categoryId)}, "_id")) {
            while (c.moveToNext()) ids.add(c.getString(c.getColumnIndexOrThrow("remote_id")));
        }
        return ids;
    }

    @Test
    public void newsAreStoredUnderTheirCategoryAndAnnounced() {
        List<Long> announced = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getLongExtra(Intent.EXTRA_TEXT, 0L));
            }
        }, new IntentFilter(ArticleDownloadService.BROADCAST_NEWS_DOWNLOADED));

        ArticleDownloadService.downloadNews(app, 7L);
        runStarted();

        assertEquals(Collections.singletonList("/categories/7.json"), hits);
        assertEquals(List.of("r7a", "r7b"), remoteIds(7L));
        assertEquals(Collections.singletonList(7L), announced);
    }

    @Test
    public void firstFlashPageReplacesTheCategoryAndLaterPagesAdd() {
        ArticleDownloadService.downloadFlashes(app, 1000001L, 2);
        runStarted();
        ArticleDownloadService.downloadFlashes(app, 1000001L, 1);
        runStarted();
        assertEquals(List.of("r10000011a", "r10000011b"), remoteIds(1000001L));

        ArticleDownloadService.downloadFlashes(app, 1000001L, 2);
        runStarted();
        assertEquals(List.of("r10000011a", "r10000011b", "r10000012a", "r10000012b"), remoteIds(1000001L));
    }

    @Test
    public void configurationStoresTheCategoriesAndIsAnnounced() {
        List<Integer> announced = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getIntExtra(Intent.EXTRA_TEXT, 0));
            }
        }, new IntentFilter("fenbelix.action.broadcast"));

        ArticleDownloadService.downloadConfiguration(app);
        runStarted();

        assertEquals(Collections.singletonList("/configuration.json"), hits);
        try (Cursor category = BackgroundJobsTest.rows("category")) {
            assertEquals(1, category.getCount());
        }
        assertEquals(Collections.singletonList(ArticleDownloadService.CONFIGURATION), announced);
    }
}
