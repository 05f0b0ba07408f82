package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarix.onereader.data.product.Box;
import com.evdarix.onereader.data.product.BoxType;
import com.evdarix.onereader.data.product.IconBox;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edition reader's page boxes: read from the page's plist, placed relative to the page, typed by their content. */
@RunWith(RobolectricTestRunner.class)
public class BoxLayoutLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Object> payloads = new ArrayList<>();

    private BoxLayoutLoader load(String pageKeys, String boxes) throws Exception {
        String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>" + pageKeys
                + "<key>MLPageBoxes</key><array>" + boxes + "</array></dict></plist>";
        Files.write(new File(folder.getRoot(), "page1.plist").toPath(), plist.getBytes(StandardCharsets.UTF_8));
        BoxLayoutContext context = () -> folder.getRoot();
        return new BoxLayoutLoader(context, "page1.plist", (box, payload) -> {
            payloads.add(payload);
            return box;
        });
    }

    private static String box(String type, String url, String extra) {
        return "<dict>" + (type == null ? "" : "<key>MLBoxType</key><string>" + type + "</string>")
                + "<key>MLBoxRect</key><dict><key>MLBoxLeft</key><real>100</real><key>MLBoxTop</key><real>200</real>"
                + "<key>MLBoxWidth</key><real>300</real><key>MLBoxHeight</key><real>400</real></dict>"
                + (url == null ? "" : "<key>MLBoxContentURL</key><string>" + url + "</string>") + extra + "</dict>";
    }

    @Test
    public void pageBoxesAreTypedAndPlacedRelativeToThePage() throws Exception {
        BoxLayoutLoader loader = load(
                "<key>MLPageWidth</key><real>1000</real><key>MLPageHeight</key><real>2000</real>",
                box("article", "../articles/a1", "<key>MLIconHidden</key><false/><key>MLIconWidth</key><real>50</real>"
                        + "<key>MLIconHeight</key><real>100</real>")
                        + box("link", "evdarix://reader/leafmode/12", "")
                        + box("link", "MAILTO:desk@example.org", "")
                        + box(null, "https://example.org", "")
                        + box("hologram", null, ""));

        List<Box> boxes = loader.getBoxes();
        assertEquals(4, boxes.size());
        Box article = boxes.get(0);
        assertEquals(BoxType.ARTICLE, article.getType());
        assertEquals(0.1f, article.getX(), 1e-6f);
        assertEquals(0.1f, article.getY(), 1e-6f);
        assertEquals(0.3f, article.getWidth(), 1e-6f);
        assertEquals(0.2f, article.getHeight(), 1e-6f);
        IconBox icon = article.getIcon();
        assertEquals(0.05f, icon.getWidth(), 1e-6f);
        assertEquals(0.05f, icon.getHeight(), 1e-6f);
        assertEquals(BoxType.INTERNAL_LINK, boxes.get(1).getType());
        assertEquals(BoxType.MAIL_LINK, boxes.get(2).getType());
        assertEquals("an unknown type is kept as a plain box", BoxType.OTHER, boxes.get(3).getType());
        assertNull(boxes.get(3).getIcon());
        // the icon's image, the article, the target page number, the mail link; the untyped box is skipped
        assertEquals(4, payloads.size());
        assertEquals("../articles/a1", payloads.get(1));
        assertEquals("12", payloads.get(2));
        assertEquals("MAILTO:desk@example.org", payloads.get(3));
    }

    @Test
    public void aPageWithoutItsSizeLoadsNoBoxes() throws Exception {
        BoxLayoutLoader loader = load("<key>MLPageWidth</key><real>1000</real>", box("article", "a1", ""));
        assertTrue(loader.getBoxes().isEmpty());
        assertEquals(0f, loader.getPageHeight(), 0f);
    }
}
