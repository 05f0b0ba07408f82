package evdarix.milibrisreader;

/**
 * One offer of a store product: the token that buys it.
 */
public final class ProductOffer {
    public final String offerToken;

    public ProductOffer(String offerToken) {
        this.offerToken = offerToken;
    }
}
