package fr.fentefen.lefigarov3.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.sun.net.httpserver.HttpServer;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.GraphQLDatabaseProvider;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A flash page with nothing stored asks the server for its flashes; an answer with none shows the page's error notice. */
@RunWith(RobolectricTestRunner.class)
public class SingleFlashFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService pool;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    @Test
    public void emptyAnswerShowsTheErrorNotice() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        TestHost.start();
        // WorkManager is kept per process; a test run before this one may have set it up for another application.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        pool = Executors.newFixedThreadPool(2);
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(pool).setDefaultProcessName(Application.getProcessName()).build());
        Robolectric.setupContentProvider(GraphQLDatabaseProvider.class, "fr.fentefen.lefigarov3_graphql");
        ContentValues category = new ContentValues();
        category.put("_id", 1000001L);
        category.put("name", "Flash");
        category.put("ranking_type", "FLASH");
        app.getContentResolver().insert(Uri.parse("content://fr.fentefen.lefigarov3_graphql/category"), category);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(R.id.tab_flash);
        shadowOf(Looper.getMainLooper()).idle();

        View error = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.hp_error_occured);
        for (int i = 0; i < 50 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hits.toString(), hits.stream().anyMatch(h -> h.contains("flashResources")));
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
