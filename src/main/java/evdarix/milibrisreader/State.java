package evdarix.milibrisreader;

/** Outcome recorded in a timed status. */
public enum State {
    Success,
    Failure
}
