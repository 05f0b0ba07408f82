package evdarix.milibrisreader;

/**
 * Event of the consent SDK carrying the result of a dispatched consent action.
 */
public final class DispatchResultEvent extends ReceiverHolder {
    public final Object result;

    public DispatchResultEvent(Object result) {
        this.result = result;
    }
}
