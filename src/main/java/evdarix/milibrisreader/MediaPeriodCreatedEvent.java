package evdarix.milibrisreader;

/** A media period was created: an analytics event the app's analytics listeners have no callback for. */
public final class MediaPeriodCreatedEvent implements ListenerEvent {
    public final int kind;

    public MediaPeriodCreatedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}
