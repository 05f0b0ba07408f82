package evdarix.milibrisreader;

/** The outside request context a logged event carries: the product the request originated from. */
public final class Prequest {
    public final Integer originAssociatedProductId;

    public Prequest(Integer originAssociatedProductId) {
        this.originAssociatedProductId = originAssociatedProductId;
    }
}
