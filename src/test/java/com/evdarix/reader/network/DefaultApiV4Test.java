package com.evdarix.reader.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

/** The edition service call: a JSON-RPC post carrying the point of sale and credentials, the answer or the server's error handed back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DefaultApiV4Test {

    private final List<String> requests = new ArrayList<>();
    private HttpsServer server;
    private SSLSocketFactory defaultFactory;

    @Before
    public void startServer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("localhost.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Length") + " " + new String(body, StandardCharsets.UTF_8));
            boolean fails = new String(body, StandardCharsets.UTF_8).contains("\"broken\"");
            byte[] answer = (fails ? "unknown method" : "{\"result\":{\"count\":2}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fails ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    @After
    public void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
    }

    private String post(DefaultApiV4 api, String method) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        api.post(JvmClassMappingKt.getKotlinClass(Map.class), "search", method, Map.of("search_text", "élu", "auth", "caller's"),
                r -> {
                    result.set(r);
                    return Unit.INSTANCE;
                });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return String.valueOf(result.get());
    }

    @Test
    public void postCarriesPointOfSaleAndCredentialsAndHandsBackAnswerOrError() throws Exception {
        DefaultApiV4 api = new DefaultApiV4(new HttpRequestLogger(), "pos-1", "basic-secret", "biz-9",
                "https://localhost:" + server.getAddress().getPort() + "/4.0/");

        assertEquals("Success({result={count=2.0}})", post(api, "light_search"));
        String[] request = requests.get(0).split(" ", 4);
        assertEquals("/4.0/search", request[0]);
        assertEquals("application/json", request[1]);
        assertEquals(String.valueOf(request[3].getBytes(StandardCharsets.UTF_8).length), request[2]);
        JsonObject rpc = JsonParser.parseString(request[3]).getAsJsonObject();
        assertEquals("2.0", rpc.get("jsonrpc").getAsString());
        assertEquals("light_search", rpc.get("method").getAsString());
        assertFalse(rpc.get("id").getAsString().isEmpty());
        JsonObject params = rpc.getAsJsonObject("params");
        assertEquals("élu", params.get("search_text").getAsString());
        assertEquals("pos-1", params.get("point_of_sale").getAsString());
        assertEquals("basic-secret", params.getAsJsonObject("auth").get("basic_auth").getAsString());
        assertEquals("biz-9", params.getAsJsonObject("auth").get("business").getAsString());

        String failure = post(api, "broken");
        assertTrue(failure, failure.startsWith("Failure(") && failure.contains("unknown method"));

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpRequestLogger")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.toString().contains("\"basic_auth\":\"***\""));
        assertFalse("the credential is never logged", log.toString().contains("basic-secret"));
    }
}
