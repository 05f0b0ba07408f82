package evdarix.milibrisreader;

/** A request: its source request {@link #Q}, its dispatcher {@link #T} and its tag {@link #S}. */
public final class DispatchedRequest {
    // No file creates a request of this form; only its failure notice reads these.
    public DispatchedRequest Q;
    public RequestNoticeDispatcher T;
    public Object S;
}
