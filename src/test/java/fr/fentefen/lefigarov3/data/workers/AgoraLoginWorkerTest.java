package fr.fentefen.lefigarov3.data.workers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A login with mail and password: the tokens the account server gives are kept and the user is signed in with them. */
@RunWith(RobolectricTestRunner.class)
public class AgoraLoginWorkerTest {
    private HttpServer server;

    @After
    public void reset() {
        server.stop(0);
        AppConstants.currentUser = null;
        AppConstants.currentArticleId = null;
        AppConstants.currentProgramId = null;
    }

    @Test
    public void mailAndPasswordLoginKeepsTheTokensAndSignsIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String body = path.endsWith("/oauth/v2/token") ? "{\"access_token\":\"tok1\",\"refresh_token\":\"ref1\",\"expires_in\":3600}"
                    : path.endsWith("/v2/users/me") && "Bearer tok1".equals(auth) ? "{\"user\":{\"id\":\"u1\",\"email\":\"reader@example.com\",\"username\":\"ab\"}}" : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length());
            if (body != null) exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        Activity host = TestHost.start();
        ExecutorService pool = TestHost.startWorkManager();
        BaseDownloadService.checkCredentials(host, "reader@example.com", "abcdef", 2);

        for (int i = 0; i < 100 && AppConstants.currentUser == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pool.shutdownNow();
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        assertEquals("tok1", settings.getString("fr.fentefen.lefigarov3.settings.agora_token", null));
        assertEquals("ref1", settings.getString("fr.fentefen.lefigarov3.settings.agora_refresh_token", null));
        assertEquals("reader@example.com", AppConstants.currentUser.getEmail());
    }
}
