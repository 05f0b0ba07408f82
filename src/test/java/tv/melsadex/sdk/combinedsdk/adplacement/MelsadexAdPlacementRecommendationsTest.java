package tv.melsadex.sdk.combinedsdk.adplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsUrlBuilder;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig;
import tv.melsadex.sdk.internal.AdvertisingIdHolder;
import tv.melsadex.sdk.internal.SdkContext;

/** A recommendations placement: its article's widget loaded with LOADED then READY or FAILED, and the ad choices link. */
@RunWith(RobolectricTestRunner.class)
public class MelsadexAdPlacementRecommendationsTest {

    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String savedBaseUrl;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "{\"response\":{\"documents\":{\"doc\":[{\"url\":\"http://localhost/r1\",\"id\":\"r1\"}]}}}"
                    .getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getRawQuery().contains("widgetJSId=BROKEN")) {
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        savedBaseUrl = RecommendationsUrlBuilder.baseUrl;
        RecommendationsUrlBuilder.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/utils/get";
        SdkContext.instance = null;
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        SdkContext.getInstance().requestManager.credentials.partnerKey = "KEY";
    }

    @After
    public void tearDown() {
        RecommendationsUrlBuilder.baseUrl = savedBaseUrl;
        SdkContext.instance = null;
        AdvertisingIdHolder.info = null;
        server.stop(0);
    }

    private OBRecommendationsResponse load(String widgetId) throws Exception {
        MelsadexAdPlacementRecommendationsConfig config = new MelsadexAdPlacementRecommendationsConfig(
                Uri.parse("http://localhost/home"), widgetId, 2, "imp-1",
                new MelsadexAdPlacementRecommendationsConfig.UrlConfig(Uri.parse("http://localhost/article"), "ext-9"), null);
        MelsadexAdPlacementRecommendations placement = new MelsadexAdPlacementRecommendations(config,
                (p, name, properties) -> events.add(name + (properties == null ? "" : " " + properties)));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> placement.loadAdSuspend(continuation));
    }

    @Test
    public void theArticleWidgetIsLoadedThenReady() throws Exception {
        assertEquals(1, load("AR_1").getAll().size());
        assertEquals(List.of("LOADED", "READY"), events);
        assertEquals(1, requests.size());
        String query = requests.get(0);
        assertTrue(query, query.contains("widgetJSId=AR_1&idx=2&"));
        assertTrue(query, query.contains("&url=http%3A%2F%2Flocalhost%2Farticle&extid=ext-9&obPubImp=imp-1"));
    }

    @Test
    public void aFailedWidgetIsReportedAsFailed() {
        assertThrows(IOException.class, () -> load("BROKEN"));
        assertEquals(2, events.size());
        assertEquals("LOADED", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("FAILED {error=Recommendations request failed with code 500"));
    }

    @Test
    public void theAdChoicesLinkCarriesTheAdvertisingIdOnlyWhenTrackingIsAllowed() {
        String base = "https://www.fentario.com/what-is/?doo=";
        assertEquals(base + "true&advertiser_id=na", MelsadexAdPlacementRecommendations.getAdChoicesURL());
        AdvertisingIdHolder.info = new AdvertisingIdClient.Info("ad-id", true);
        assertEquals(base + "true&advertiser_id=null", MelsadexAdPlacementRecommendations.getAdChoicesURL());
        AdvertisingIdHolder.info = new AdvertisingIdClient.Info("ad-id", false);
        assertEquals(base + "false&advertiser_id=ad-id", MelsadexAdPlacementRecommendations.getAdChoicesURL());
    }
}
