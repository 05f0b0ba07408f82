package evdarix.milibrisreader;

/** Reports an event that carries nothing but its kind to an analytics listener. */
public final class SimpleEventAction implements Action {
    public final int eventKind;

    public SimpleEventAction(int eventKind) {
        this.eventKind = eventKind;
    }

    @Override
    public void invoke(Object listener) {
        ((PlaybackAnalytics.Listener) listener).onEvent(eventKind);
    }
}
