package evdarix.milibrisreader;

/** Collects a store product's id and type before a {@link Product} is made from it. */
public final class ProductBuilder {
    public String productId;
    public String productType;
}
