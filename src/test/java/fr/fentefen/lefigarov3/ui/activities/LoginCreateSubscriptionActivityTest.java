package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fr.fentefen.lefigarov3.AgoraCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Linking a store purchase to a new account: the account server validates the purchase, then the account page opens for that transaction. */
@RunWith(RobolectricTestRunner.class)
public class LoginCreateSubscriptionActivityTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void validatedPurchaseOpensTheAccountPageForItsTransaction() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            byte[] answer = (exchange.getRequestURI().getPath().endsWith("play/validation") ? "{\"id\":\"tx42\"}" : "{\"access_token\":\"tok\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();

        Activity caller = TestHost.start();
        caller.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                .putString("fr.fentefen.lefigarov3.settings.subscription_token", "purchase-token").commit(); // left by the store purchase
        BaseActivityHelper.openLoginCreateSubscriptionActivity(caller, 6, null);
        Activity screen = Robolectric.buildActivity(LoginCreateSubscriptionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(CommonsBase.AGORA_CONNECT_SERVER + "logout", shadowWeb.getLastLoadedUrl());

        waitFor(() -> requests.size() >= 2);
        assertEquals("GET /oauth/v2/token null ", requests.get(0));
        assertTrue(requests.get(1), requests.get(1).startsWith("POST /play/validation Bearer tok "));
        assertTrue(requests.get(1), requests.get(1).contains("purchase-token") && requests.get(1).contains("fr.fentefen.lefigarov3.abo_hebdo"));

        // The logout page redirects to the server root: once the transaction is known too, the account page opens.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, CommonsBase.AGORA_CONNECT_SERVER));
        waitFor(() -> shadowWeb.getLastLoadedUrl().contains("trans_id"));
        assertEquals(CommonsBase.AGORA_CONNECT_SERVER + "extension/app?trans_id=tx42&client=" + AgoraCommons.INSTANCE.getClient()
                + "&redirect_uri=" + AgoraCommons.INSTANCE.getRedirectUri() + "login", shadowWeb.getLastLoadedUrl());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedAccountTokenClosesTheScreen() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        server.start();
        Activity caller = TestHost.start();
        BaseActivityHelper.openLoginCreateSubscriptionActivity(caller, 6, null);
        Activity screen = Robolectric.buildActivity(LoginCreateSubscriptionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
