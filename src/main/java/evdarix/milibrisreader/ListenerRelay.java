package evdarix.milibrisreader;

/** Passes a signal on to one listener, on whatever thread runs it. */
public final class ListenerRelay {
    /** The listener told of the signal. */
    public interface Listener {
        void zza();
    }

    public final Listener listener;

    public ListenerRelay(Listener listener) {
        this.listener = listener;
    }
}
