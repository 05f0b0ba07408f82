package com.callara.displaysdk.coresdkdisplay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloading a script such as the measurement library: its text, the address a redirect ends at, null when unreachable. */
@RunWith(RobolectricTestRunner.class)
public class SCSFileUtilTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/old.js", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/om.js");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/om.js", exchange -> {
            byte[] body = "var om = 1;".repeat(1000).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void scriptIsReadWholeAfterRedirects() throws Exception {
        String[] finalUrl = new String[1];
        assertEquals("var om = 1;".repeat(1000), SCSFileUtil.getFileContentsFromURL(new URL(base + "/old.js"), finalUrl));
        assertEquals(base + "/om.js", finalUrl[0]);

        server.stop(0);
        assertNull(SCSFileUtil.getFileContentsFromURL(new URL(base + "/om.js")));
    }
}
