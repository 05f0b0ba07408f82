package evdarix.milibrisreader;

/**
 * Event of the consent SDK: the consent page's web view asked to open an address ({@link #value}).
 */
public final class NavigationWebEvent extends ReceiverHolder {
    public final Object value;

    public NavigationWebEvent(Object value) {
        this.value = value;
    }
}
