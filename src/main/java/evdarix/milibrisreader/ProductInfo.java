package evdarix.milibrisreader;

/** A product to query from the billing service, with its type ("inapp", "subs", …). */
public final class ProductInfo {
    public final String productId;
    public final String productType;

    public ProductInfo(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
