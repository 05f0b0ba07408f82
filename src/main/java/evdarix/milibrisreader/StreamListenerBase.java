package evdarix.milibrisreader;

/** Listener of a server-sent event stream; each callback ignores its event unless overridden. */
public abstract class StreamListenerBase {
    /** The stream failed, with the error or the response that ended it, either of which may be null. */
    public void onFailure(EventStream eventSource, Throwable error, HttpResponse response) {
    }

    /** One event of the stream: its id and type when sent, and its data. */
    public void onEvent(EventStream eventSource, String id, String type, String data) {
    }

    /** The stream ended normally, after its last event. */
    public void onClosed(EventStream eventSource) {
    }
}
