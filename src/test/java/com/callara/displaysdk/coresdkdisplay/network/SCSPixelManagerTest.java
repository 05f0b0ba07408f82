package com.callara.displaysdk.coresdkdisplay.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tracking pixels: kept while offline when they may be retried, sent once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class SCSPixelManagerTest {

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private boolean online;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void retryablePixelsWaitForTheNetworkOthersAreDropped() throws Exception {
        SCSPixelManager manager = new SCSPixelManager(RuntimeEnvironment.getApplication(), new OkHttpClient()) {
            @Override
            protected boolean hasNetworkConnection() {
                return online;
            }
        };
        String base = "http://localhost:" + server.getAddress().getPort();
        manager.callPixel(base + "/kept?ids=[1]", true);
        manager.callPixel(base + "/dropped?x=1", false);
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));

        online = true;
        manager.processStoredRequests();
        assertEquals("/kept?ids=%5B1%5D", received.poll(5, TimeUnit.SECONDS));
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
    }
}
