package fr.fentefen.lefigarov3.data.model.helper;

import java.util.List;

/**
 * Root of the promotional subscription plans' configuration JSON: the list of flash offers.
 */
public class FlashOfferSubscriptionJson {

    private List<FlashOfferSubscriptionItem> specialSubscriptionPromotionItems;

    public List<FlashOfferSubscriptionItem> getSpecialSubscriptionPromotionItems() {
        return specialSubscriptionPromotionItems;
    }
}
