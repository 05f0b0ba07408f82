package fr.fenbelix.pleiads.data.model;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import fr.fenbelix.pleiads.communication.PleiadsRestClient;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A loaded pleiad keeps its known bricks, nests decision-tree bricks in their media and marks mandatory questions. */
@RunWith(RobolectricTestRunner.class)
public class PleiadsTest {

    private static final String JSON = "{\"id\":7,\"bricks\":["
            + "{\"id\":1,\"type\":\"decision_tree\",\"medias\":[{\"type\":\"image\",\"url\":\"http://localhost/a.png\",\"bricksAssociated\":[2,3,9]},"
            + "{\"type\":\"video\"},{\"type\":\"text\",\"text\":{\"text\":\"hi\"}}]},"
            + "{\"id\":2,\"type\":\"text\"},{\"id\":3,\"type\":\"hologram\"},"
            + "{\"id\":4,\"type\":\"pool\",\"poolProperties\":{\"errorInfo\":{\"color\":\"#f00\"}},\"pools\":["
            + "{\"type\":\"text\",\"question\":\"Name?\",\"isMandatory\":true,\"options\":[{\"id\":\"o1\",\"text\":\"A\",\"isMandatory\":true},"
            + "{\"id\":\"o2\",\"text\":\"B\"}]},{\"type\":\"text\",\"question\":\"Age?\"}]}]}";

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loadedPleiadIsFormattedForDisplay() throws Exception {
        Pleiads pleiads = PleiadsRestClient.get()
                .getPlaiadsByUrl("http://localhost:" + server.getAddress().getPort() + "/pleiads/7").execute().body();
        pleiads.formatBricks();

        List<Brick> bricks = pleiads.getBricks();
        assertEquals(2, bricks.size());
        assertEquals(1, bricks.get(0).getId());
        assertEquals(4, bricks.get(1).getId());
        List<PleiadsMedia> medias = bricks.get(0).getMedias();
        assertEquals(2, medias.size());
        assertEquals("1_1", medias.get(0).getStatName());
        assertEquals("1_2", medias.get(1).getStatName());
        assertEquals(1, medias.get(0).getRealBrickAssociated().size());
        assertEquals(2, medias.get(0).getRealBrickAssociated().get(0).getId());

        Pool name = bricks.get(1).getPools().get(0);
        assertEquals("Name?<font color=\"#f00\">&nbsp(*)</font>", name.getQuestion());
        assertEquals("A<font color=\"#f00\">&nbsp(*)</font>", name.getOptions().get(0).getText());
        assertEquals("B", name.getOptions().get(1).getText());
        assertEquals("Age?", bricks.get(1).getPools().get(1).getQuestion());
    }
}
