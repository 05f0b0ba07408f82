package evdarix.milibrisreader;

import java.util.List;

/**
 * The products a product details query asks about, with the query's kind and flag as the
 * caller gives them.
 */
public final class ProductParams {
    public final int kind;
    public final boolean flag;
    public List<Product> productList;

    public ProductParams(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
