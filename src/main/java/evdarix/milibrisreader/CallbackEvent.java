package evdarix.milibrisreader;

/**
 * Event of the consent SDK carrying data for a callback.
 */
public final class CallbackEvent extends ReceiverHolder {
    public final Object data;

    public CallbackEvent(Object data) {
        this.data = data;
    }
}
