package fr.fentefen.lefigarov3.data.workers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.ConfigHolder;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A restart with a stored session: the user is fetched again with the stored token, and an expired token is refreshed first. */
@RunWith(RobolectricTestRunner.class)
public class AgoraLoginFromTokenWorkerTest {
    private HttpServer server;

    @After
    public void reset() {
        if (server != null) server.stop(0);
        AppConstants.currentUser = null;
        AppConstants.currentArticleId = null;
        AppConstants.currentProgramId = null;
    }

    @Test
    public void restartRestoresTheSessionRefreshingAnExpiredToken() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String body = path.endsWith("/oauth/v2/token") ? "{\"access_token\":\"tok2\",\"refresh_token\":\"ref2\",\"expires_in\":3600}"
                    : path.endsWith("/v2/users/me") && "Bearer tok2".equals(auth) ? "{\"user\":{\"id\":\"u1\",\"email\":\"new@b.c\",\"username\":\"ab\"}}"
                    : path.endsWith("/v2/users/me") ? "{\"code\":401}" : null;
            exchange.sendResponseHeaders(body == null ? 404 : "Bearer tok1".equals(auth) ? 401 : 200, body == null ? -1 : body.length());
            if (body != null) exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        settings.edit().putString("fr.fentefen.lefigarov3.settings.user_logged_new", ConfigHolder.DEFAULT_CONFIG.toJson(new User("u1", 1, "a@b.c", "A", "B", "ab", 0, null, null, null, false, 1)))
                .putString("fr.fentefen.lefigarov3.settings.agora_token", "tok1").putString("fr.fentefen.lefigarov3.settings.agora_refresh_token", "ref1").commit();
        Robolectric.setupContentProvider(InitializationProvider.class);
        ExecutorService pool = TestHost.startWorkManager();
        LeFenbelixApplication.isInitialized = false;
        TestHost.start();
        assertEquals("a@b.c", AppConstants.currentUser.getEmail());

        for (int i = 0; i < 100 && !"new@b.c".equals(AppConstants.currentUser.getEmail()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pool.shutdownNow();
        assertEquals("new@b.c", AppConstants.currentUser.getEmail());
        assertEquals("tok2", settings.getString("fr.fentefen.lefigarov3.settings.agora_token", null));
    }

    /** A refresh that cannot reach the server keeps the stored session, to be tried again. */
    @Test
    public void refreshWhileOfflineKeepsTheSession() throws Exception {
        AppConstants.currentProgramId = "ref1";
        ExecutorService pool = TestHost.startWorkManager();
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        OneTimeWorkRequest refresh = OneTimeWorkRequest.from(AgoraRefreshTokenWorker.class);
        work.enqueue(refresh).getResult().get();
        WorkInfo info = work.getWorkInfoById(refresh.getId()).get();
        for (int i = 0; i < 100 && (info.getRunAttemptCount() == 0 || info.getState() == WorkInfo.State.RUNNING); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            info = work.getWorkInfoById(refresh.getId()).get();
        }
        pool.shutdownNow();
        assertEquals("ref1", AppConstants.currentProgramId);
    }
}
