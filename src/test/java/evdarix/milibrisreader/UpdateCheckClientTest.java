package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The update check call: posts the request to the collector's /cfu, caches the answer, maps error statuses to failures. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateCheckClientTest {

    private static final char[] PASS = "secret".toCharArray();
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private volatile int status = 200;
    private HttpsServer server;
    private SSLSocketFactory defaultFactory;
    private File keyStore;

    @Before
    public void startServer() throws Exception {
        keyStore = new File(System.getProperty("java.io.tmpdir"), "h5-cfu-" + System.nanoTime() + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "cfu", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASS);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASS);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/cfu", exchange -> {
            received.add(exchange.getRequestBody().readAllBytes());
            byte[] body = status == 200 ? new byte[] {0x0A, 0x02, 0x08, 0x01} : new byte[0];
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        System.setProperty("appconsent.collector.host", "localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("appconsent.collector.host");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
        keyStore.delete();
    }

    private CfuResult check(ServiceUseCase useCase, SharedPreferences prefs) throws Exception {
        prefs.edit().remove("ac_timer_cfu").commit();
        ConsentParams params = new ConsentParams("fr-FR", "reader");
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.checkForUpdate(params, "payload", continuation));
    }

    @Test
    public void postsTheRequestCachesTheAnswerAndMapsErrorStatuses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("h5-private", Context.MODE_PRIVATE);
        PrivateConsentDataSource source = new PrivateConsentDataSource(prefs, new JsonCodec(),
                context.getSharedPreferences("h5-legacy", Context.MODE_PRIVATE));
        UpdateCheckClient client = new UpdateCheckClient(new LoaderModule(),
                new ConsentHolder(new SdkEnvironment(SdkEnvironment.Backend.PROD, SdkEnvironment.Backend.PROD)),
                Dispatchers.getIO(), "");
        ServiceUseCase useCase = new ServiceUseCase(new ConnectivityRepository(context, new WebviewTracker() {}), client, source);

        CfuResult answer = check(useCase, prefs);
        assertEquals(Boolean.TRUE, answer.getNeedToUpdate());
        assertEquals("\n\u0005fr-FR\u0012\u0006reader\u001a\u0007payload",
                new String(received.poll(5, TimeUnit.SECONDS), StandardCharsets.UTF_8));
        assertTrue(prefs.getBoolean("ac_cache_cfu_response", false));

        status = 500;
        assertTrue(check(useCase, prefs).error instanceof HttpErrorException);
        status = 404;
        assertTrue(check(useCase, prefs).error instanceof ServerErrorException);
        assertTrue(prefs.getBoolean("ac_cache_cfu_response", false));
    }
}
