package evdarix.milibrisreader;

/**
 * Delivers one event to each subscriber of a ListenerSet: the subscriber is the key it was
 * registered under, and this runs on that subscriber's executor.
 */
public final class EventDispatch implements ExecutorEventListener {
    public final EventPayload event;
    public final int kind;

    public EventDispatch(EventPayload event, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object key) {
        ((EventReceiver) key).onEvent(this.event);
    }
}
