/*
 * Turns a job tag into a new job instance when the Android-Job library needs one, and returns null
 * for any tag it doesn't know. Two cases match string literals instead of TAG constants, so those
 * literals must equal the tags used when those jobs are scheduled.
 */
package fr.fentefen.lefigarov3.data.scheduler;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class FenbelixJobCreator implements JobCreator {
    @Override
    public Job create(@NonNull String tag) {
        switch (tag) {
            case DailyNewsSyncJob.TAG:
                return new DailyNewsSyncJob();
            case "UpdateWidgetSyncJob":
                return new UpdateWidgetSyncJob();
            case "DownloadWidgetImagesJob":
                return new DownloadWidgetImagesJob();
            case IABSyncJob.TAG:
                return new IABSyncJob();
            case HotTagsSyncJob.TAG:
                return new HotTagsSyncJob();
            default:
                return null;
        }
    }
}
