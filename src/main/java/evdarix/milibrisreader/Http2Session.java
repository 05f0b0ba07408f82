package evdarix.milibrisreader;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP/2 connection to a host: its open streams, the settings its peer sent, the writer of
 * its frames and the queue on which the listener hears of new settings and streams.
 */
public final class Http2Session {

    /** Hears of the peer's settings and of the streams the peer opens. */
    public interface Listener {
        void onStream(Http2Session connection, PeerSettings settings);

        void onStreamEvent(Stream stream) throws IOException;
    }

    public final String hostname;
    public final Listener listener;
    public final Http2Writer writer;
    public final Map<Integer, Stream> streams = new LinkedHashMap<>();
    public final WorkQueue settingsQueue;
    public PeerSettings peerSettings = new PeerSettings();
    public boolean failed;

    public Http2Session(String hostname, Listener listener, Http2Writer writer) {
        this.hostname = hostname;
        this.listener = listener;
        this.writer = writer;
        this.settingsQueue = new WorkQueue(hostname + " settings");
    }

    /**
     * Ends the connection: every open stream is closed with streamCode, then the writer is closed.
     * connectionCode says why the connection ends.
     */
    public void fail(int connectionCode, int streamCode, IOException cause) {
        Stream[] open;
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
            open = streams.values().toArray(new Stream[0]);
            streams.clear();
        }
        for (Stream stream : open) {
            try {
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
                // The connection is ending; a stream that fails to close is dropped.
            }
        }
        writer.close();
    }
}
