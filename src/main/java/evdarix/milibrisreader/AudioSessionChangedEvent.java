package evdarix.milibrisreader;

/** Hands the player's audio session change on to each analytics listener of the set. */
public final class AudioSessionChangedEvent implements ListenerEvent {
    public final int kind;

    public AudioSessionChangedEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onAudioSessionChanged();
        }
    }
}
