package evdarix.milibrisreader;

/**
 * Event of the consent SDK carrying the result a consent screen closed with.
 */
public final class ScreenResultEvent extends ReceiverHolder {
    public final Object result;

    public ScreenResultEvent(Object result) {
        this.result = result;
    }
}
