/*
 * Fetches a widget's images into a given folder in the background, then asks the widget to redraw.
 * download() packs the URL list, folder path and widget id into WorkManager input data and
 * enqueues a one-time request. doWork() reads them back, drops duplicate URLs and stores each
 * image under the MD5 hex of its URL. When at least one image is on disk, it broadcasts
 * MAKE_UPDATE to the widget's provider.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ArrayElementGetter;
import evdarix.milibrisreader.ArrayUtils;
import evdarix.milibrisreader.CollectionCapacity;
import evdarix.milibrisreader.CollectionUtils;

public final class DownloadWidgetImagesWorker extends Worker {
    /** Queues the download of the given images into the widget's folder, then the widget's refresh. */
    public static void download(Context context, File folder, List<String> imageUrls, int widgetId) {
        Data input = new Data.Builder()
                .putStringArray("image_urls", imageUrls.toArray(new String[0]))
                .putString("widget_folder", folder.getAbsolutePath())
                .putInt("widget_id", widgetId)
                .build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DownloadWidgetImagesWorker.class)
                .setInputData(input)
                .build());
    }

    public DownloadWidgetImagesWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            Data inputData = getInputData();
            // The URLs are read from the raw key-value map. Anything other than an Object array,
            // including a missing key, yields null, and the run ends in success without touching
            // any folder.
            Object urlsValue = inputData.getKeyValueMap().get("image_urls");
            String[] imageUrls;
            if (urlsValue instanceof Object[]) {
                int length = ((Object[]) urlsValue).length;
                ArrayElementGetter elementGetter = new ArrayElementGetter(urlsValue, 1);
                imageUrls = new String[length];
                for (int index = 0; index < length; index++) {
                    ((Object[]) imageUrls)[index] = elementGetter.invoke(index);
                }
            } else {
                imageUrls = null;
            }
            String widgetFolder;
            if (imageUrls == null) {
                return Result.success();
            } else if ((widgetFolder = getInputData().getString("widget_folder")) == null) {
                // A missing folder path is reported as failure, so WorkManager does not retry this
                // request.
                return Result.failure();
            } else {
                int widgetId = getInputData().getInt("widget_id", 0);
                boolean updated = false;

                int capacity = CollectionCapacity.mapCapacity(imageUrls.length);
                // The LinkedHashSet keeps the first occurrence of each URL in input order. Input
                // [a, b, a] is processed as a, then b, so each file is handled once per run.
                LinkedHashSet<String> uniqueUrls = new LinkedHashSet<>(capacity);
                ArrayUtils.toCollection(imageUrls, uniqueUrls);

                for (String imageUrl : CollectionUtils.toList(uniqueUrls)) {
                    // The stop check runs before each URL. A cancelled run finishes its current
                    // download, skips the rest, and still broadcasts if any image is already
                    // stored.
                    if (isStopped()) {
                        break;
                    }

                    File folder = new File(widgetFolder);
                    byte[] imgBytes = imageUrl.getBytes(StandardCharsets.UTF_8);
                    // Naming the file after the URL's hash keeps the name stable across runs. An
                    // image already present counts as available without being downloaded again.
                    String filename = AppHelper.md5Hex(imgBytes);
                    File outputFile = new File(folder, filename);
                    if (outputFile.isFile()) {
                        updated = true;
                    } else {
                        // The download goes to a temp file in the cache directory. It is moved
                        // under the final name only when downloadImageIfValid returns non-null, so
                        // a failed download never sits under that name.
                        File tmpFile = File.createTempFile("widget-image-", ".tmp", getApplicationContext().getCacheDir());

                        try {
                            String d = AppHelper.downloadImageIfValid(tmpFile, imageUrl);
                            if (d != null && tmpFile.renameTo(outputFile)) {
                                updated = true;
                            }

                        } finally {
                            // After a successful rename the temp path no longer exists, so this
                            // delete only matters when the download or the rename failed.
                            tmpFile.delete();
                        }
                    }
                }

                if (updated) {
                    // A removed widget has no provider info. In that case no broadcast is sent,
                    // even though images were stored.
                    AppWidgetProviderInfo info = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(widgetId);
                    ComponentName provider = info != null ? info.provider : null;
                    if (provider != null) {
                        Intent intent = new Intent("fr.fentefen.lefigarov3.MAKE_UPDATE");
                        intent.setComponent(provider);
                        intent.putExtra("appWidgetIds", new int[]{widgetId});
                        getApplicationContext().sendBroadcast(intent);
                    }
                }

                return Result.success();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from createTempFile) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast cannot fail and the caught throwable propagates unchanged. The
        // RuntimeException return type only lets the caller write throw in front of the call.
        throw (T) thrown;
    }
}
