package evdarix.milibrisreader;

/** Listener of a server-sent event stream; each callback ignores its event unless overridden. */
public abstract class StreamListenerBase {
    /** The stream failed, with the error or the response that ended it, either of which may be null. */
    public void onFailure(ServerEventStream eventSource, Throwable error, HttpResponse response) {
    }
}
