package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConfig;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AuthFragment;
import evdarix.milibrisreader.Navigator;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in as the article paywall opens it: the web view ends the session, goes to the sign-in page, and the account's answer signs the reader in. */
@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {
    private HttpServer server;

    @After
    public void reset() {
        if (server != null) server.stop(0);
        AppConstants.currentUser = null;
        AppConstants.currentArticleId = null;
        AppConstants.currentProgramId = null;
    }

    private LoginWebViewActivity open() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startLoginWebView(article, 0, 5);
        LoginWebViewActivity login = Robolectric.buildActivity(LoginWebViewActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void webViewLogsOutThenOpensSignIn() {
        LoginWebViewActivity login = open();
        AuthFragment auth = (AuthFragment) login.getSupportFragmentManager().findFragmentByTag("webview");
        String base = AppConstants.connectBaseUrl;
        assertEquals(base + "logout", shadowOf(auth.webView).getLastLoadedUrl());

        assertTrue(shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, base));
        assertTrue(shadowOf(auth.webView).getLastLoadedUrl().startsWith(base + "login?client="));
    }

    /** The code is traded for tokens, the user is fetched with them and the screen closes, signed in. */
    @Test
    public void signInFetchesTheUserAndClosesTheScreen() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("/oauth/v2/token") ? "{\"access_token\":\"tok1\",\"refresh_token\":\"ref1\",\"expires_in\":3600}"
                    : path.endsWith("/v2/users/me") && "Bearer tok1".equals(exchange.getRequestHeaders().getFirst("Authorization"))
                    ? "{\"user\":{\"id\":\"u1\",\"email\":\"a@b.c\",\"username\":\"ab\",\"username_moderation_status\":1}}" : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length());
            if (body != null) exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        LoginWebViewActivity login = open();
        ExecutorService pool = TestHost.startWorkManager();
        AuthFragment auth = (AuthFragment) login.getSupportFragmentManager().findFragmentByTag("webview");
        shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, AppConstants.connectBaseUrl);
        shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, AppConfig.getOauthScheme() + "login");
        String state = Uri.parse(shadowOf(auth.webView).getLastLoadedUrl()).getQueryParameter("state");
        shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, AppConfig.getOauthScheme() + "callback?code=c1&state=" + state);

        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pool.shutdownNow();
        assertTrue(login.isFinishing());
        assertEquals("u1", AppConstants.currentUser.getId());
        assertEquals("tok1", login.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).getString("fr.fentefen.lefigarov3.settings.agora_token", null));
    }
}
