package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A GET of one config file: its status code, and its text when asked to keep it. */
public final class ConfigRequest {
    public final String url;
    public final int retries;
    public boolean keepResponseText;
    public int statusCode;
    public Object responseText;

    public ConfigRequest(String url, int retries) {
        this.url = url;
        this.retries = retries;
    }

    public void execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            statusCode = connection.getResponseCode();
            if (keepResponseText && statusCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                responseText = out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
