/*
 * Abstract factory: each subclass implements create to produce a Product.
 */
package evdarix.milibrisreader;

public abstract class ProductFactory {
    public abstract Product create();
}
