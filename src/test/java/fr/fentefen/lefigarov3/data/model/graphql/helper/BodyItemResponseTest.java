package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItemType;
import fr.fentefen.lefigarov3.data.model.graphql.FileDisplayType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article's body blocks from the GraphQL answer: typed by __typename, incomplete blocks dropped or downgraded. */
@RunWith(RobolectricTestRunner.class)
public class BodyItemResponseTest {

    private static List<BodyItem> items(String json) {
        return new Gson().fromJson(json, BodyItemResponse.class).getBodyItems();
    }

    private static BodyItem item(String json) {
        List<BodyItem> items = items(json);
        assertEquals(json, 1, items.size());
        return items.get(0);
    }

    @Test
    public void blocksAreTypedAndFilledFromTheirFields() {
        BodyItem paragraph = item("{\"__typename\":\"Paragraph\",\"text\":\"free\",\"level\":2,"
                + "\"paywall\":{\"text\":\"locked\",\"remainingToReadPercent\":40,\"charsBefore\":12}}");
        assertEquals(BodyItemType.PARAGRAPH, paragraph.getType());
        assertEquals("locked", paragraph.getText());
        assertEquals(40, paragraph.getRemainingToReadPercent());
        assertEquals(12, paragraph.getCharsBefore());

        BodyItem product = item("{\"__typename\":\"ProductBlock\",\"title\":\"Kettle\",\"ean\":\"123\",\"site\":\"http://localhost/shop\"}");
        assertEquals(BodyItemType.PRODUCT_BLOCK, product.getType());
        assertEquals("123", product.getId());
        assertEquals("http://localhost/shop", product.getUrl());

        BodyItem link = item("{\"__typename\":\"Link\",\"title\":\"<b>Read</b> more \",\"prefix\":\"<i>See</i>\"}");
        assertEquals("Read more", link.getText());
        assertEquals("See", link.getTitle());

        BodyItem deepLink = item("{\"__typename\":\"CtaDeepLink\",\"deepLink\":{\"title\":\"Open\",\"androidURI\":\"app://x\"}}");
        assertEquals("app://x", deepLink.getLink().getUrl());
        assertEquals("<table><tr></tr></table>", item("{\"__typename\":\"Table\",\"text\":\"<tr></tr>\"}").getSourceCode());
        BodyItem file = item("{\"__typename\":\"File\",\"url\":\"http://localhost/f.pdf\",\"display\":\"EMBED\"}");
        assertEquals(FileDisplayType.EMBED, file.getFileDisplayType());
    }

    @Test
    public void incompleteBlocksAreDroppedOrShownAsText() {
        assertTrue(items("{\"__typename\":\"Hologram\"}").isEmpty());
        assertTrue(items("{\"__typename\":\"ProductBlock\",\"title\":\"Kettle\",\"ean\":\"123\"}").isEmpty());
        assertTrue(items("{\"__typename\":\"CtaDeepLink\",\"deepLink\":{\"title\":\"Open\"}}").isEmpty());
        assertEquals(BodyItemType.PARAGRAPH, item("{\"__typename\":\"File\",\"display\":\"EMBED\"}").getType());
        assertEquals(BodyItemType.PARAGRAPH, item("{\"__typename\":\"File\",\"url\":\"http://localhost/f.pdf\",\"display\":\"POSTER\"}").getType());
    }

    @Test
    public void linkWithoutPrefixKeepsItsText() {
        BodyItem link = item("{\"__typename\":\"Link\",\"title\":\"Read more\"}");
        assertEquals("Read more", link.getText());
        assertEquals(null, link.getTitle());
    }
}
