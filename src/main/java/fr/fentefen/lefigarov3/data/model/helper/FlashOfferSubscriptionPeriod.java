package fr.fentefen.lefigarov3.data.model.helper;

import java.util.List;

/**
 * The monthly or yearly side of a flash offer: its button and free-months texts and the store
 * product of each subscription tier.
 */
public class FlashOfferSubscriptionPeriod {

    private String topButtonText;
    private String freeMonthsText;
    private List<Product> products;

    public String getTopButtonText() {
        return topButtonText;
    }

    public String getFreeMonthsText() {
        return freeMonthsText;
    }

    /** The product of the tier with this id, null when the offer has none for it. */
    public Product getItem(int tierId) {
        if (products != null) {
            for (Product product : products) {
                if (product.id == tierId) {
                    return product;
                }
            }
        }
        return null;
    }

    /** The store product offered for one subscription tier. */
    public static class Product {
        private int id;
        private String productId;

        public String getProductId() {
            return productId;
        }
    }
}
