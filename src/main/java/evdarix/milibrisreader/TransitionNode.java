package evdarix.milibrisreader;

/** One transition of a chain, told of the events of the transition it follows. */
public class TransitionNode {
    public TransitionNode next;
    /** The last event this node was told of, and whether it came in reverse. */
    public TransitionEvent lastEvent;
    public boolean lastReversed;

    /** Records the event; no file gives what a node does beyond that. */
    public void notifyState(TransitionNode source, TransitionEvent event, boolean reversed) {
        this.lastEvent = event;
        this.lastReversed = reversed;
    }
}
