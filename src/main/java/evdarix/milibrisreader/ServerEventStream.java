package evdarix.milibrisreader;

/** A server-sent event stream being received; cancelling its call ends the stream. */
public final class ServerEventStream {
    public HttpCall call;
}
