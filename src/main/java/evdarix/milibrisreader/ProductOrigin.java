package evdarix.milibrisreader;

/**
 * Origin of a product in an encoded request.
 */
public abstract class ProductOrigin {
}
