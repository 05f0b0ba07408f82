package fr.fentefen.lefigarov3.ui.activities;

import fr.fentefen.lefigarov3.testing.TestHost;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.WelcomePackActivityHelper;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The welcome article of a premium reader, fetched from the API for that level, kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePackArticleActivityTest {
    private static final String ANSWER = "{\"data\":{\"resource\":{\"__typename\":\"Article\",\"id\":\"w1\",\"url\":\"https://news.example/w1\","
            + "\"headline\":\"Bienvenue premium\",\"body\":[{\"__typename\":\"Paragraph\",\"text\":\"Vos avantages du jour\"}]}}}";
    private HttpServer server;

    @After
    public void stop() {
        fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription = 0;
        if (server != null) server.stop(0);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void premiumReaderSeesTheFetchedArticle() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/", exchange -> {
            asked.set(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Activity host = TestHost.start();
        fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription = 2;

        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("fr.fentefen.lefigarov3.welcome_pack_article_premium", Context.MODE_PRIVATE);
        WelcomePackActivityHelper.INSTANCE.openWelcomePackArticleActivity(host);
        Robolectric.buildActivity(WelcomePackArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // the answer is delivered on the main thread
        for (int i = 0; i < 100 && !kept.contains("fr.fentefen.lefigarov3.welcome_pack_article.data"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(asked.get(), asked.get().contains("\"roles\": [\"premium\"]"));
        assertTrue(kept.getString("fr.fentefen.lefigarov3.welcome_pack_article.data", "").contains("Vos avantages du jour"));

        // the kept article shows on the next opening, not fetched again
        asked.set(null);
        WelcomePackActivityHelper.INSTANCE.openWelcomePackArticleActivity(host);
        WelcomePackArticleActivity again = Robolectric.buildActivity(WelcomePackArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(ArticleActivityTest.shows(again.getWindow()::getDecorView, "Vos avantages du jour"));
        TestHost.draw(again);
        assertTrue(TestHost.onScreen(again.findViewById(R.id.container_dynamic_content)) && TestHost.onScreen(again.findViewById(R.id.back)));
        assertNull(asked.get());
    }
}
