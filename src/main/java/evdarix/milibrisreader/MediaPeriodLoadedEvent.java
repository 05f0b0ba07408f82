package evdarix.milibrisreader;

/** A media period was loaded: an analytics event the app's analytics listeners have no callback for. */
public final class MediaPeriodLoadedEvent implements ListenerEvent {
    public final int kind;

    public MediaPeriodLoadedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}
