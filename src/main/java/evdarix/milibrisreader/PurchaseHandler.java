package evdarix.milibrisreader;

/**
 * Told of in-app purchases an ad starts.
 */
public interface PurchaseHandler {
}
