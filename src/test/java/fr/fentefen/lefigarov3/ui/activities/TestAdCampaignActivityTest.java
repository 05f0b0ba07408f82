package fr.fentefen.lefigarov3.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AdConfig;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.testing.TestHost;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad test link opened from the main screen: the campaign the code names is shown and its keywords set. */
@RunWith(RobolectricTestRunner.class)
public class TestAdCampaignActivityTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        AdConfig.keywordCache.clear();
    }

    @Test
    public void campaignLinkShowsCampaignAndActivatesItsKeywords() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18471), 0);
        server.createContext("/campaigns/test/c42", exchange -> {
            byte[] body = "{\"data\":{\"header\":\"Test campaign\",\"info\":\"Preview\",\"customKeywords\":{\"kw\":\"v1\"}}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        TestHost.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://ad_test_campaign/c42")).setClass(app, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the consent SDK up and no consent stored, the consent screen opens first.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !TestAdCampaignActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(TestAdCampaignActivity.class.getName(), next.getComponent().getClassName());

        TestAdCampaignActivity activity = Robolectric.buildActivity(TestAdCampaignActivity.class, next).setup().get();
        TextView header = activity.findViewById(R.id.header);
        for (int i = 0; i < 50 && header.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Test campaign", header.getText().toString());
        assertEquals("v1", AdConfig.keywordCache.get("kw"));
        assertEquals("Campagne de test : ACTIVE (\nkw : v1)", ((TextView) activity.findViewById(R.id.status)).getText().toString());
    }
}
