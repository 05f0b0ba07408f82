package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * An opened HTTP connection: its response code and body, closed with {@link #close}.
 */
public final class UrlConnection {
    public final HttpURLConnection connection;

    public UrlConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public int getResponseCode() throws IOException {
        return this.connection.getResponseCode();
    }

    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    public void close() {
        this.connection.disconnect();
    }
}
