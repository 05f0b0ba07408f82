package evdarix.milibrisreader;

/**
 * Event of the consent SDK: the consent page's web view changed its zoom ({@link #value}).
 */
public final class ZoomWebEvent extends ReceiverHolder {
    public final Object value;

    public ZoomWebEvent(Object value) {
        this.value = value;
    }
}
