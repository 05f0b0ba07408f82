package com.callara.displaysdk.coresdkdisplay.components.remotelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remote logs: the remote config picks endpoint, headers, level and sampling; kept logs are posted as JSON. */
@RunWith(RobolectricTestRunner.class)
public class SCSRemoteLoggerTest {

    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("X-Client")
                    + " " + body.toString(StandardCharsets.UTF_8));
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
    public void configuredLoggerPostsKeptLogsToTheRemoteEndpoint() throws Exception {
        SCSRemoteLogger logger = new SCSRemoteLogger("http://localhost:1/unused", "displaysdk");
        logger.configureFromRemoteConfig(Map.of(
                "URL", "http://localhost:" + server.getAddress().getPort() + "/intake",
                "customHTTPHeaders", List.of(Map.of("name", "X-Client", "value", "news"), Map.of("name", "", "value", "x")),
                "minLogLevel", "info",
                "sendingLogsInterval", 5,
                "samplingRate", Map.of("debug", 1, "info", 1, "warning", 0, "error", 1)));

        assertEquals(5000L, logger.getLogSendingInterval());
        assertEquals(1, logger.getCustomHeaders().size());
        assertNull("below the minimum level", logger.generateLog("d", SCSRemoteLog.LogLevel.DEBUG));
        assertNull("sampling rate 0 keeps nothing", logger.generateLog("w", SCSRemoteLog.LogLevel.WARNING));

        SCSRemoteLog log = logger.generateLog("ad call failed", SCSRemoteLog.LogLevel.ERROR);
        assertNotNull(log);
        logger.log(log, null);

        String request = received.poll(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request, request.startsWith("/intake news "));
        assertTrue(request, request.contains("\"message\":\"ad call failed\"") && request.contains("\"severity\":\"error\""));
        assertEquals(0, logger.getNumberOfPendingLogs());
    }

    @Test
    public void levelNamesAreExactAndAMissingConfigStopsLogging() {
        assertEquals(SCSRemoteLog.LogLevel.WARNING, SCSRemoteLog.LogLevel.logLevelByName("warning"));
        assertEquals(SCSRemoteLog.LogLevel.NONE, SCSRemoteLog.LogLevel.logLevelByName("ERROR"));

        SCSRemoteLogger logger = new SCSRemoteLogger("http://localhost:1/unused", "displaysdk");
        logger.configureFromRemoteConfig((SCSRemoteConfig.LoggerConfig) null);
        assertNull(logger.generateLog("e", SCSRemoteLog.LogLevel.ERROR));
    }
}
