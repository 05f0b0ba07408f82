package fr.fentefen.lefigarov3.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fr.fentefen.lefigarov3.data.model.agora.helper.TokenResponse;
import fr.fentefen.lefigarov3.data.model.agora.helper.UserMeResponse;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The account server calls: the reader's account with its bearer token, and tokens from a refresh or for sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AgoraApiCallsTest {

    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private AgoraApiCalls api;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            String answer = exchange.getRequestURI().getPath().endsWith("/me")
                    ? "{\"user\":{\"id\":\"u1\",\"email\":\"a@b.test\",\"username\":\"ab\",\"is_premium\":true}}"
                    : "{\"access_token\":\"new-access\",\"refresh_token\":\"new-refresh\",\"expires_in\":3600}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        api = new Retrofit.Builder()
                .baseUrl("http://localhost:" + server.getAddress().getPort() + "/agora/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AgoraApiCalls.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void accountAndTokenCallsReachTheirPathsAndReadTheAnswers() throws Exception {
        Response<UserMeResponse> me = api.getAccountInfo("Bearer abc").execute();
        assertEquals("u1", me.body().getUser_2().getId());
        assertEquals("GET /agora/v2/users/me Bearer abc ", requests.get(0));

        TokenResponse refreshed = api.refreshToken("old-refresh", "app", "s3cret", "refresh_token").execute().body();
        assertEquals("new-access", refreshed.getToken());
        assertEquals("new-refresh", refreshed.getRefreshToken());
        assertTrue(refreshed.getExpirationTimestamp() > System.currentTimeMillis() + 3_500_000L);
        assertEquals("POST /agora/oauth/v2/token null refresh_token=old-refresh&client_id=app&client_secret=s3cret&grant_type=refresh_token",
                requests.get(1));

        api.getCreateAccountToken("app", "s 3").execute();
        assertEquals("GET /agora/oauth/v2/token?grant_type=client_credentials&client_id=app&client_secret=s%203 null ",
                requests.get(2));
    }
}
