package evdarix.milibrisreader;

/**
 * One listener of a player's listener set, with the event flags gathered for it until they are
 * sent. Once released it gets no more events.
 */
public final class ListenerHolder {
    public final Object listener;
    public FlagsBuilder flags = new FlagsBuilder(3);
    public FlagsBuilder flagsBuilder = flags;
    public boolean hasPendingEvents;
    public boolean pendingFinish;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
