package evdarix.milibrisreader;

import android.os.Handler;

/** Dispatches a request's notices: on its handler {@link #c}, else through its client's executor. */
public final class RequestNoticeDispatcher {
    // No file creates a dispatcher; the client chain a.a.H ends at its fallback executor.
    public Handler c;
    public RequestNoticeDispatcher a;
    public Object H;
}
