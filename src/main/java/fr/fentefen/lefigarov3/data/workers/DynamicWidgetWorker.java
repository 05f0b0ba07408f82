/*
 * Refreshes the dynamic widget list held in NewsCache.widgetsSave and tells observers of a section
 * URI to reload. During the configured dynamic widget period it fetches the widgets synchronously
 * and stamps them with the download time. Outside that period it sets the cache to null.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.DynamicWidgetItem;
import fr.fentefen.lefigarov3.data.model.DynamicWidgetsSave;
import fr.fentefen.lefigarov3.data.model.helper.DynamicWidgetsHelper;

import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.AssetsApiHolder;
import evdarix.milibrisreader.Result;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.SectionColumns;

/** Worker to get the dynamic widgets from API */
public final class DynamicWidgetWorker extends Worker {
    public DynamicWidgetWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        if (AppConstants.appConfiguration.isDynamicWidgetPeriod()) {
            try {
                // The request runs synchronously on the worker thread, so the cache is updated
                // before the change notification below is sent.
                DynamicWidgetsHelper widgets2 = AssetsApiHolder.assetsApi.getWidgetsApi().execute().body;
                List<DynamicWidgetItem> widgets;
                if (widgets2 != null) {
                    widgets = widgets2.getItems();
                } else {
                    widgets = null;
                }
                // A null body and an empty list both store an empty save rather than null. Readers
                // can thus tell an empty result from the out-of-period null.
                if (widgets != null && !widgets.isEmpty()) {
                    NewsCache.widgetsSave = new DynamicWidgetsSave(widgets);
                } else {
                    NewsCache.widgetsSave = new DynamicWidgetsSave(new ArrayList<>());
                }
            } catch (Exception result) {
                // On a request error the cache is also reset to an empty list, and the timestamp
                // below is still set. A failed fetch therefore counts as a download.
                NewsCache.widgetsSave = new DynamicWidgetsSave(new ArrayList<>());
                AppHelper.logError(result);
            }

            DynamicWidgetsSave save= NewsCache.widgetsSave;
            if (save != null) {
                save.setLastDownloadTimestamp(System.currentTimeMillis());
            }
        } else {
            NewsCache.widgetsSave = null;
        }

        // The notification is sent in every case, including when the cache was just set to null.
        this.getApplicationContext().getContentResolver().notifyChange(SectionColumns.buildSectionUri(74088L), null);
        return Result.success();
    }

    /** Queues the worker under the name Java callers use. */
    public static final class Companion {
        public static void scheduleWork() {
            WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(DynamicWidgetWorker.class).build());
        }
    }
}
