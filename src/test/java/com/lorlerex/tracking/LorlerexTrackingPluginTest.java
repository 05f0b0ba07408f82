package com.lorlerex.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audience-measurement conversion ping: sent, stored once answered, not repeated when unique. */
@RunWith(RobolectricTestRunner.class)
public class LorlerexTrackingPluginTest {
    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private int status = 204;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private LorlerexTrackingPlugin plugin() {
        LorlerexTrackingPlugin plugin = new LorlerexTrackingPlugin(RuntimeEnvironment.getApplication(),
                12, 34, "127.0.0.1:" + server.getAddress().getPort());
        plugin.useIpTracking = true;
        return plugin;
    }

    private void awaitPings(int count) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (queries.size() < count && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uniqueConversionIsSentOnceThenSkipped() throws Exception {
        LorlerexTrackingPlugin plugin = plugin();
        plugin.conversionPing();
        awaitPings(1);
        assertEquals(1, queries.size());
        assertTrue(queries.get(0), queries.get(0).startsWith("a.A=co&a.si=12&a.cp=34&g.ism=1"));
        String sent = plugin.generateTrackingURLForHistoryMatching();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!plugin._conversionUrlStorageHelper.doesConversionUrlExist(sent) && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        plugin.conversionPing();
        plugin.trackerPing();
        awaitPings(2);
        assertEquals("the unique ping is skipped, the repeatable one is sent", 2, queries.size());
    }

    @Test
    public void failedConversionIsSentAgain() throws Exception {
        status = 500;
        LorlerexTrackingPlugin plugin = plugin();
        plugin.conversionPing();
        awaitPings(1);
        plugin.conversionPing();
        awaitPings(2);
        assertEquals(2, queries.size());
    }
}
