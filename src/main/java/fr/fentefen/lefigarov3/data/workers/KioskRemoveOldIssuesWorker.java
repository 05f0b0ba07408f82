/*
 * When the kiosk_auto_remove setting is on (default off), finds downloaded kiosk issues older than
 * a week. It queries the kiosk content provider for their ids and hands them as an issue_ids array
 * to KioskOtherService in a single startService intent. scheduleWork queues one run of this
 * worker.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.services.KioskOtherService;

import java.util.ArrayList;

import evdarix.milibrisreader.KioskContract;
import evdarix.milibrisreader.Result;

public final class KioskRemoveOldIssuesWorker extends Worker {
    /** Queues one clean-up of old kiosk issues. */
    public static void scheduleWork() {
        androidx.work.WorkManager.getInstance().enqueue(androidx.work.OneTimeWorkRequest.from(KioskRemoveOldIssuesWorker.class));
    }


    public KioskRemoveOldIssuesWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);

        boolean purgeEnabled    = prefs.getBoolean("fr.fentefen.lefigarov3.settings.kiosk_auto_remove", false);
        if (purgeEnabled) {
            Context context = this.getApplicationContext();
            // Issues downloaded more than 7 days ago
            long expirationTime = System.currentTimeMillis() - 604800000L;
            // The cutoff above is 7 × 24 × 3600 × 1000 = 604,800,000 ms before now. Example: for a
            // run at noon on day 10, the cutoff is noon on day 3. An issue downloaded on day 2 is
            // selected; one downloaded on day 4 is not.
            ArrayList<String> ids = new ArrayList<>();
            if (context != null) {
                Cursor cursor = null;

                try {
                    // The timestamp must be above 0 as well as below the cutoff, so rows with a
                    // timestamp of 0 are excluded. Only rows with the fixed parentId and status
                    // "3" qualify.
                    cursor = context.getContentResolver().query(KioskContract.CONTENT_URI, new String[]{"_id"}, "parentId = ? AND status = ? AND download_pdf_timestamp > ? AND download_pdf_timestamp < ?", new String[]{"7c8e3c7f-717a-4d38-87a3-d26fc8b2768e", "3", "0", String.valueOf(expirationTime)}, null);
                    if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            // Column 0 is _id, the only column in the projection.
                            String id = cursor.getString(0);
                            ids.add(id);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    // ignored, the ids read so far are still removed
                } finally {
                    if (cursor != null) {
                        // Closing in finally releases the cursor even when reading stops on an
                        // exception.
                        cursor.close();
                    }
                }
            }

            Context serviceContext = this.getApplicationContext();
            String[] issueIds = ids.toArray(new String[0]);
            if (serviceContext != null && issueIds != null) {
                Intent intent = new Intent(serviceContext, KioskOtherService.class);
                // The service is started even when no issue matched, with an empty id array.
                intent.putExtra("android.intent.extra.TEXT", 4);
                intent.putExtra("issue_ids", issueIds);
                serviceContext.startService(intent);
            }
        }

        return Result.success();
    }
}
