package evdarix.milibrisreader;

import java.io.IOException;
import java.net.Socket;

/**
 * A web socket connection: frames go out through {@link #writer}, pings check the peer is alive,
 * and the first failure closes the connection and is reported to {@link #errorListener}.
 */
public class SocketConnection {
    public final String name;
    public final long pingIntervalMillis;
    public final ErrorListener errorListener;
    public Call call;
    public FrameWriter writer;
    public Socket socket;
    /** Where buffered frames go; no file opens one. */
    public okio.Sink sink;
    /** Frames waiting to be flushed to the sink. */
    public final okio.Buffer buffer = new okio.Buffer();
    public boolean failed;
    public boolean awaitingPong;
    public int sentPingCount;

    public SocketConnection(String name, long pingIntervalMillis, ErrorListener errorListener) {
        this.name = name;
        this.pingIntervalMillis = pingIntervalMillis;
        this.errorListener = errorListener;
    }

    /** Whether frames can be written; throws once the connection has failed. */
    public synchronized boolean isReady() throws IOException {
        if (failed) {
            throw new IOException(name + " has failed");
        }
        return writer != null;
    }

    /** Fails the connection once: it is closed and the listener told. */
    public void fail(Exception error, Object response) {
        Socket toClose;
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
            writer = null;
            toClose = socket;
            socket = null;
        }
        if (toClose != null) {
            try {
                toClose.close();
            } catch (IOException ignored) {
                // The connection is already being given up.
            }
        }
        errorListener.onIoError(error instanceof IOException ? (IOException) error : new IOException(error));
    }

    /** Reports a write failure, which fails the connection. */
    public void reportError(Exception error, Object response) {
        fail(error, response);
    }

    /** Told when the connection hits an I/O failure. */
    public interface ErrorListener {
        void onIoError(IOException error);
    }
}
