package fr.fentefen.lefigarov3.data.model.graphql.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import fr.fentefen.lefigarov3.data.model.graphql.ProductBlock;
import fr.fentefen.lefigarov3.data.model.graphql.ProductBlockOffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's offers found by its EAN make the article's shopping block: new and used offers, cheapest first. */
@RunWith(RobolectricTestRunner.class)
public class ProductByEanResourceResponseTest {

    private static String offer(String state, String branding, String price, String striked, String links, String image) {
        return "{\"state\":\"" + state + "\",\"merchant\":{\"branding\":\"" + branding + "\",\"logo\":{\"url\":\"logo.png\"}},"
                + "\"price\":{\"current\":\"" + price + "\"" + (striked == null ? "" : ",\"striked\":\"" + striked + "\"") + "},"
                + "\"image\":" + (image == null ? "null" : "{\"url\":\"" + image + "\"}") + ",\"affiliateLinks\":" + links + "}";
    }

    private static ProductBlock block(String... offers) {
        String json = "{\"data\":{\"contentCommerceQueries\":{\"productByEan\":{\"offers\":[" + String.join(",", offers) + "]}}}}";
        return new Gson().fromJson(json, ProductByEanResourceResponse.class).getProductBlock("978", "Livre");
    }

    private static final String BUY = "[{\"type\":\"INFO\",\"url\":\"https://info.test\"},{\"type\":\"BUY\",\"url\":\"\"},"
            + "{\"type\":\"BUY\",\"url\":\"https://buy.test\"}]";

    @Test
    public void offersAreSplitNewAndUsedCheapestFirst() {
        ProductBlock block = block(
                offer("NEW", "Shop A", "19,90", "25", BUY, null),
                offer("NEW", "Shop B", "12.50", null, BUY, "photo.jpg"),
                offer("USED", "Shop C", "8", "oops", BUY, "other.jpg"));

        assertEquals("978", block.getEan());
        assertEquals("photo.jpg", block.getImage());
        assertEquals(2, block.getNewOffers().size());
        ProductBlockOffer cheapest = block.getNewOffers().get(0);
        assertEquals("Shop B", cheapest.getMerchantName());
        assertEquals(12.5f, cheapest.getPrice(), 0f);
        assertEquals("https://buy.test", cheapest.getLink());
        assertEquals("logo.png", cheapest.getLogo());
        assertEquals(19.9f, block.getNewOffers().get(1).getPrice(), 1e-5f);
        assertEquals(25f, block.getNewOffers().get(1).getPreviousPrice(), 0f);
        assertEquals(1, block.getUsedOffers().size());
        assertEquals(0f, block.getUsedOffers().get(0).getPreviousPrice(), 0f);
    }

    @Test
    public void incompleteOffersAreDropped() {
        assertNull(block(
                offer("REFURBISHED", "Shop", "10", null, BUY, null),
                offer("NEW", "", "10", null, BUY, null),
                offer("NEW", "Shop", "free", null, BUY, null),
                offer("NEW", "Shop", "0", null, BUY, null),
                offer("USED", "Shop", "10", null, "[{\"type\":\"INFO\",\"url\":\"https://info.test\"}]", null),
                offer("USED", "Shop", "10", null, "[]", null)));
        assertNull(new Gson().fromJson("{\"data\":null}", ProductByEanResourceResponse.class).getProductBlock("1", "t"));
    }
}
