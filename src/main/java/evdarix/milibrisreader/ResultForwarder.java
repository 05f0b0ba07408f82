package evdarix.milibrisreader;

/** Tells a second pending result about a success before the first one completes. */
public final class ResultForwarder {
    public final PendingResult delegate;

    public ResultForwarder(PendingResult delegate) {
        this.delegate = delegate;
    }
}
