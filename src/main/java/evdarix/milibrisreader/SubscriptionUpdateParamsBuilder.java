package evdarix.milibrisreader;

/**
 * Parameters of a purchase that replaces a subscription: how the old one is replaced (Play
 * Billing's replacement mode), whether its remaining time is prorated, and its purchase token.
 */
public final class SubscriptionUpdateParamsBuilder {
    public final int replacementMode;
    public boolean replaceProration;
    public String oldPurchaseToken;

    public SubscriptionUpdateParamsBuilder(int replacementMode) {
        this.replacementMode = replacementMode;
    }
}
