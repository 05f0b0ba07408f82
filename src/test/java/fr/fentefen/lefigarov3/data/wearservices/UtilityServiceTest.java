package fr.fentefen.lefigarov3.data.wearservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The phone's service that feeds the watch: fetches a category's articles and hands them to the watch link. */
@RunWith(RobolectricTestRunner.class)
public class UtilityServiceTest {
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"articles\":[{\"remoteId\":\"r1\",\"title\":\"First\"}]}".getBytes(StandardCharsets.UTF_8);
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

    private static boolean sendAttempted() {
        return ShadowLog.getLogsForTag("UtilityService").stream()
                .anyMatch(log -> log.msg.startsWith("Failed to connect to GoogleApiClient"));
    }

    @Test
    public void homeArticlesAreFetchedAndHandedToTheWatchLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilityService.downloadAndSendData(app, 74088L);
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(UtilityService.class.getName())) started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UtilityService.class, started).create().get().onHandleIntent(started);

        for (int i = 0; i < 200 && !sendAttempted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(Collections.singletonList("/rankings/01001.json"), hits);
        // No Play services here: the watch link cannot connect, so the cards go no further.
        assertTrue(sendAttempted());
    }

    /** On a device the answer comes on the main thread, where the watch link may not wait: the send still goes to it. */
    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void answerOnTheMainThreadIsStillHandedToTheWatchLink() throws Exception {
        String vmName = System.setProperty("java.vm.name", "Dalvik");
        try {
            homeArticlesAreFetchedAndHandedToTheWatchLink();
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
