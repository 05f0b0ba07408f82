package evdarix.milibrisreader;

import java.net.HttpURLConnection;

/**
 * An opened HTTP connection, to be closed with {@link #close} once its response is read.
 */
public final class UrlConnection {
    public final HttpURLConnection connection;

    public UrlConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void close() {
        this.connection.disconnect();
    }
}
