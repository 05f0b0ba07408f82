package com.callara.displaysdk.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.callara.displaysdk.exception.SASRemoteConfigException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The site's remote configuration fetched from the config server; a failed or late answer is an error. */
@RunWith(RobolectricTestRunner.class)
public class SASRemoteConfigManagerImplTest {

    private final List<String> paths = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            byte[] body = "{\"ttl\":60,\"smart\":{\"networkId\":5,\"adCallBaseURL\":\"http://localhost/ads\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            if (path.endsWith("/7")) {
                exchange.sendResponseHeaders(500, -1);
            } else if (path.endsWith("/8")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("callara.config.server", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty("callara.config.server");
        server.stop(0);
    }

    /** The manager as the SDK makes it, with its own config server client (the Kotlin default). */
    private SCSRemoteConfig fetch(long siteId) throws Exception {
        SASRemoteConfigManagerImpl manager = SASRemoteConfigManagerImpl.class.getConstructor(Context.class, long.class,
                Function2.class, int.class, DefaultConstructorMarker.class)
                .newInstance(RuntimeEnvironment.getApplication(), 500L, null, 4, null);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> manager.getRemoteConfig(siteId, continuation));
    }

    @Test
    public void theSiteConfigurationIsFetched() throws Exception {
        SCSRemoteConfig config = fetch(42);
        assertEquals(5, config.getSmartConfig().getNetworkId());
        assertEquals("http://localhost/ads", config.getSmartConfig().getAdCallBaseUrl());
        assertEquals(1, paths.size());
        assertTrue(paths.get(0), paths.get(0).matches("/api/config/[0-9]+/42"));
    }

    @Test
    public void aFailedOrLateAnswerIsAnError() {
        assertThrows(SASRemoteConfigException.class, () -> fetch(7));
        assertThrows(SASRemoteConfigException.class, () -> fetch(8));
    }
}
