package evdarix.milibrisreader;

/** A media period was released: an analytics event the app's analytics listeners have no callback for. */
public final class MediaPeriodReleasedEvent implements ListenerEvent {
    public final int kind;

    public MediaPeriodReleasedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}
