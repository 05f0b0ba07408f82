package tv.melsadex.sdk.utils.imageManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import evdarix.milibrisreader.BackgroundTask2;

/**
 * Downloads the images of in-read ads off the main thread; the callback hears the outcome on the
 * main thread.
 */
public final class ImageDownloader {
    /** Told of a downloaded image, or of why it could not be downloaded. */
    public interface ImageDownloaderCallback {
        void onImageDownloaded(Bitmap bitmap);

        void onImageDownloadFailed(Exception error);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(String url, ImageDownloaderCallback callback) {
        this.executor.execute(() -> {
            try {
                Bitmap bitmap = fetch(url);
                this.mainHandler.post(new BackgroundTask2(20, this, callback, bitmap));
            } catch (Exception e) {
                this.mainHandler.post(new BackgroundTask2(21, this, callback, e));
            }
        });
    }

    private static Bitmap fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }

    /** Hands a downloaded image to the callback. */
    public static void a(ImageDownloader downloader, ImageDownloaderCallback callback, Bitmap bitmap) {
        callback.onImageDownloaded(bitmap);
    }

    /** Hands a download failure to the callback. */
    public static void b(ImageDownloader downloader, ImageDownloaderCallback callback, Exception error) {
        callback.onImageDownloadFailed(error);
    }
}
