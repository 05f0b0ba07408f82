package tv.melsadex.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsUrlBuilder;
import com.fentario.OBSDK.OutbrainException;
import com.sun.net.httpserver.HttpServer;

import evdarix.milibrisreader.AdClient;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recommendation widgets: checked requests fetched from the recommendations service, organic clicks reported. */
@RunWith(RobolectricTestRunner.class)
public class OutbrainBridgeTest {

    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
    private final RecommendationsListener listener = new RecommendationsListener() {
        @Override public void onSuccess(OBRecommendationsResponse response) { outcomes.add(response); }
        @Override public void onFailure(Exception e) { outcomes.add(e); }
    };
    private HttpServer server;
    private String base;
    private String savedBaseUrl;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "{\"response\":{\"documents\":{\"doc\":[{\"url\":\"http://localhost/r1\",\"id\":\"r1\"}]}}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        savedBaseUrl = RecommendationsUrlBuilder.baseUrl;
        RecommendationsUrlBuilder.baseUrl = base + "/utils/get";
        SdkContext.instance = null;
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        SdkContext.getInstance().adClient = new AdClient();
    }

    @After
    public void tearDown() {
        RecommendationsUrlBuilder.baseUrl = savedBaseUrl;
        SdkContext.instance = null;
        server.stop(0);
    }

    private static WidgetRequest article(String widgetId, String url) {
        WidgetRequest request = new WidgetRequest();
        request.widgetId = widgetId;
        request.url = url;
        return request;
    }

    @Test
    public void aCheckedRequestIsFetchedAndABadOneRefused() throws Exception {
        assertThrows(OutbrainException.class, () -> OutbrainBridge.submitWidgetRequest(article("AR_1", "http://a"), listener));
        SdkContext.getInstance().requestManager.credentials.partnerKey = "KEY";

        OutbrainBridge.submitWidgetRequest(article("", "http://a"), listener);
        OutbrainBridge.submitWidgetRequest(article("AR_1", ""), listener);
        OutbrainBridge.submitWidgetRequest(new PlatformWidgetRequest("AR_1", null, "", "fr"), listener);
        for (int i = 0; i < 3; i++) {
            assertTrue(outcomes.poll(1, TimeUnit.SECONDS) instanceof OutbrainException);
        }

        OutbrainBridge.submitWidgetRequest(article("AR_1", "http://localhost/article"), listener);
        OBRecommendationsResponse response = (OBRecommendationsResponse) outcomes.poll(5, TimeUnit.SECONDS);
        assertEquals(1, response.getAll().size());
        String request = requests.poll(1, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("/utils/get?key=KEY&widgetJSId=AR_1&idx=0&format=vjnc&app_id="));
        assertTrue(request, request.endsWith("&url=http%3A%2F%2Flocalhost%2Farticle"));
        assertNull(requests.poll());
    }

    @Test
    public void anOrganicClickIsReportedAndAPaidOneOpened() throws Exception {
        OrganicRecommendation organic = new OrganicRecommendation(new JSONObject().put("url", base + "/click?r=1").put("id", "r1"));
        assertEquals("r1", OutbrainBridge.handleOrganicClick(organic));
        assertEquals("/click?r=1&noRedirect=true", requests.poll(5, TimeUnit.SECONDS));

        OrganicRecommendation paid = new OrganicRecommendation(new JSONObject().put("url", base + "/paid").put("id", "p1").put("paid", true));
        assertEquals(base + "/paid", OutbrainBridge.handleOrganicClick(paid));
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }
}
