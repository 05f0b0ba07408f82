package evdarix.milibrisreader;

/** A store product asked about in a product details query: its id and type ("subs" or "inapp"). */
public final class Product {
    public final String productId;
    public final String productType;

    public Product(ProductBuilder builder) {
        this.productId = builder.productId;
        this.productType = builder.productType;
    }
}
