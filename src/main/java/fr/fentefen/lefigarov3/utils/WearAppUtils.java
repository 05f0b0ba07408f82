package fr.fentefen.lefigarov3.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * File helpers of the watch app: images received from the phone as assets, saved to files, and
 * cleaning of old files.
 */
public final class WearAppUtils {

    private static final String TAG = "WearAppUtils";

    private WearAppUtils() {
    }

    /**
     * Deletes the files of the directory last changed more than the given number of days ago.
     */
    public static void removeFiles(File directory, int days) {
        File[] files = directory != null ? directory.listFiles() : null;
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        for (File file : files) {
            if (file.isFile() && file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    /**
     * Reads the image an asset holds; blocks, so never on the main thread. Null when it cannot be
     * read.
     */
    public static Bitmap loadBitmapFromAsset(GoogleApiClient googleApiClient, Asset asset) {
        if (googleApiClient == null || asset == null) {
            return null;
        }
        DataApi.GetFdForAssetResult result = Wearable.DataApi.getFdForAsset(googleApiClient, asset).await();
        InputStream stream = result.getInputStream();
        if (stream == null) {
            Log.w(TAG, "Requested an unknown asset");
            return null;
        }
        try {
            return BitmapFactory.decodeStream(stream);
        } finally {
            // Closes the stream and its file descriptor.
            result.release();
        }
    }

    /**
     * Writes the image to the file as PNG; an error is only logged.
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.w(TAG, "Could not save " + file, e);
        }
    }
}
