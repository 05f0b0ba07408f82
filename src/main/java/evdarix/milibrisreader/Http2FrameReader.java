package evdarix.milibrisreader;

/** Reads the frames of one HTTP/2 connection; {@link Http2Task} applies the peer settings it receives. */
public final class Http2FrameReader {
    public final Http2Session connection;

    public Http2FrameReader(Http2Session connection) {
        this.connection = connection;
    }
}
