package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * A store product as Play Billing describes it, with its subscription offers.
 */
public final class ProductDetails {
    public final com.android.billingclient.api.ProductDetails details;
    public final List<ProductOffer> offers = new ArrayList<>();
    /** The product's own purchase offer, when the store gives one a token; else null. */
    public ProductOffer purchaseOffer;

    public ProductDetails(com.android.billingclient.api.ProductDetails details) {
        this.details = details;
        List<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails> subscriptionOffers =
                details.getSubscriptionOfferDetails();
        if (subscriptionOffers != null) {
            for (com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails offer : subscriptionOffers) {
                offers.add(new ProductOffer(offer.getOfferToken()));
            }
        }
    }

    public ProductOffer getPurchaseOffer() {
        return purchaseOffer;
    }
}
