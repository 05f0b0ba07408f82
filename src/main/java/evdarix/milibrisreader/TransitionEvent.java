package evdarix.milibrisreader;

/** What a transition's nodes are told: it started or it ended. */
public enum TransitionEvent {
    START,
    END
}
