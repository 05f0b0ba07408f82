package evdarix.milibrisreader;

/**
 * One keyline of a carousel: where an item sits (offset along the scroll axis, its centre),
 * how much of it is masked and its size once masked.
 */
public final class CarouselKeyline {
    public final float offset;
    public final float loc;
    public final float mask;
    public final float maskedItemSize;

    public CarouselKeyline(float offset, float loc, float mask, float maskedItemSize) {
        this.offset = offset;
        this.loc = loc;
        this.mask = mask;
        this.maskedItemSize = maskedItemSize;
    }
}
