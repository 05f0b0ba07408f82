package com.evdarix.reader.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The edition service's log shows each call and answer with its headers, Android's own request headers and the status line left out. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestLoggerTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Vary", "a");
            exchange.getResponseHeaders().add("Vary", "b");
            byte[] answer = "{}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static List<String> lines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpRequestLogger")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void callAndAnswerAreLoggedWithTheirOwnHeaders() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.getAddress().getPort() + "/rpc").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("X-Android-Selected-Protocol", "http/1.1");
        HttpRequestLogger logger = new HttpRequestLogger();
        logger.logRequest(connection, "{\"q\":1}");
        assertEquals(List.of("--> POST " + connection.getURL(), "Accept: application/json", "{\"q\":1}", "--> END POST"), lines());

        connection.setDoOutput(true);
        connection.getOutputStream().write(1);
        connection.getResponseCode();
        ShadowLog.clear();
        logger.logResponse(connection, "{}");
        List<String> lines = lines();
        assertEquals("<-- HTTP 200 OK", lines.get(0));
        assertTrue("several values are joined: " + lines, lines.contains("Vary: a, b") || lines.contains("Vary: b, a"));
        for (String line : lines) {
            assertTrue("the status line is not repeated as a header: " + line, !line.startsWith("null"));
        }
        assertEquals(List.of("{}", "<-- END HTTP"), lines.subList(lines.size() - 2, lines.size()));
        connection.disconnect();
    }
}
