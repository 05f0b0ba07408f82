package evdarix.milibrisreader;

/**
 * Parameters handed to the billing client: the product and offer to buy (from a purchase
 * builder whose holder is the product and delegate the offer token), or the products to query.
 */
public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;
    public final ProductParams productParams;

    public ProductDetailsParams(MultiHolder purchase) {
        this.productDetails = (ProductDetails) purchase.holder;
        this.offerToken = (String) purchase.delegate;
        this.productParams = null;
    }

    public ProductDetailsParams(ProductParams productParams) {
        this.productDetails = null;
        this.offerToken = null;
        this.productParams = productParams;
    }
}
