package evdarix.milibrisreader;

/** Wraps a measurement event listener so it can be handed on where an adapter is expected. */
public final class ListenerAdapter {
    public final OmidEventListener listener;

    public ListenerAdapter(OmidEventListener listener) {
        this.listener = listener;
    }
}
