package evdarix.milibrisreader;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file in the background, then hands it to the callback when the download succeeded. */
public class FileDownloadTask extends AsyncTask<String, Void, Boolean> {
    private final String url;
    private final File destination;
    private final FileCallback callback;

    public FileDownloadTask(String url, File destination, FileCallback callback) {
        this.url = url;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... unused) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            Log.w("FileDownloadTask", "Download failed: " + url, e);
            destination.delete();
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            callback.loadDictionary(destination);
        }
    }
}
