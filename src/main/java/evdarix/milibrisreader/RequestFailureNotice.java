package evdarix.milibrisreader;

/** The notice that a request failed, run through the request's dispatcher. */
public final class RequestFailureNotice implements Runnable {
    public final RequestNoticeDispatcher dispatcher;
    public final DispatchedRequest source;
    public final Exception exception;
    public final Object tag;
    public final int kind;

    public RequestFailureNotice(RequestNoticeDispatcher dispatcher, DispatchedRequest source, Exception exception, Object tag, int kind) {
        this.dispatcher = dispatcher;
        this.source = source;
        this.exception = exception;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No file gives whom the failure is told to; nothing creates a failing request yet.
    }
}
