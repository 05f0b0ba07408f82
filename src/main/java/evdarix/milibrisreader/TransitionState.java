package evdarix.milibrisreader;

/** The seek state of a transition: its host, the play time reached and what runs once it settles back. */
public final class TransitionState {
    public final TransitionHost host;
    public long currentId;
    public SettleAction onSettled;

    public TransitionState(TransitionHost host) {
        this.host = host;
    }
}
