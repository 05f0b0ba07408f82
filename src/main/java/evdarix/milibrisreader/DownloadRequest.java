package evdarix.milibrisreader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A download to a file: its method, url, extra headers and the callback told of its progress.
 * {@link #writeTo} runs it on a background thread.
 */
public final class DownloadRequest {
    public final Context context;
    public String method = "GET";
    public String url;
    public Map<String, String> headers;
    public ProgressCallback progressCallback;

    public DownloadRequest(Context context) {
        this.context = context;
    }

    /**
     * Downloads the url into the file. The task completes with the file, or with the error, in
     * which case the partial file is deleted.
     */
    public ListenableTask writeTo(final File file) {
        final ListenableTask task = new ListenableTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(file);
                    task.setResult(null, file, null);
                } catch (IOException | RuntimeException e) {
                    file.delete();
                    task.setResult(e, null, null);
                }
            }
        }, "DownloadRequest").start();
        return task;
    }

    private void download(File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (progressCallback != null) {
                        progressCallback.onProgress(done, total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
