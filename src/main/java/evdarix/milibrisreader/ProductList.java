package evdarix.milibrisreader;

/**
 * Shared product lists of the billing client.
 */
public final class ProductList {
    public static final EmptyProductList EMPTY = new EmptyProductList();

    private ProductList() {
    }
}
