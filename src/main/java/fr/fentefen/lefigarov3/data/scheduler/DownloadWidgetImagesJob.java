package fr.fentefen.lefigarov3.data.scheduler;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.io.File;
import java.util.Arrays;

import evdarix.milibrisreader.WidgetImageScheduler;

/**
 * Job of earlier versions that saved the widget's images: a run still pending from them hands its
 * images on to the image download work.
 */
public class DownloadWidgetImagesJob extends Job {
    public static final String TAG = "DownloadWidgetImagesJob";

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        PersistableBundleCompat extras = params.getExtras();
        String[] imageUrls = extras.getStringArray("image_urls");
        String folder = extras.getString("widget_folder", null);
        if (imageUrls == null || imageUrls.length == 0) {
            return Result.SUCCESS;
        }
        if (folder == null) {
            return Result.FAILURE;
        }
        WidgetImageScheduler.scheduleImageDownload(getContext(), new File(folder), Arrays.asList(imageUrls),
                extras.getInt("widget_id", 0));
        return Result.SUCCESS;
    }
}
