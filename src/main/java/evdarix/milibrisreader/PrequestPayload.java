package evdarix.milibrisreader;

/**
 * Product origin carrying the id of the product it is associated with.
 */
public final class PrequestPayload extends ProductOrigin {
    public final String originAssociatedProductId;

    public PrequestPayload(String originAssociatedProductId) {
        this.originAssociatedProductId = originAssociatedProductId;
    }
}
