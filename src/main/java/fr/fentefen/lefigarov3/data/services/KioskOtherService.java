/*
 * Handles local kiosk jobs that make no network request, one intent at a time on a background
 * thread, picked by an integer in EXTRA_TEXT as in KioskDownloadService: 4 deletes the downloads
 * of several issues, 12 deletes one issue's download and queues job 5 of KioskDownloadService to
 * download it again, and 2 returns every issue stuck at status 2 to 1. Jobs 4 and 12 go through
 * resetDownloads, which empties each issue's folder and marks its row not downloaded.
 */
package fr.fentefen.lefigarov3.data.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.NoSuchElementException;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.DatabaseHelper;
import evdarix.milibrisreader.IssueStorage;
import evdarix.milibrisreader.KioskContract;
import evdarix.milibrisreader.ReaderDatabase;

public final class KioskOtherService extends IntentService {
    public static final int NO_ACTION = 0;

    /** Deletes the given issues' downloads (job 4). */
    public static void removeIssues(Context context, String[] issueIds) {
        Intent intent = new Intent(context, KioskOtherService.class);
        intent.putExtra(Intent.EXTRA_TEXT, 4);
        intent.putExtra("issue_ids", issueIds);
        context.startService(intent);
    }

    public KioskOtherService() {
        super("DownloadService");
    }

    /**
     * For each id the issue folder is deleted and the row set to status 1 with an empty
     * downloaded-issue date; a failure on one id is logged and the rest still run, and a null
     * array does nothing. The row is written directly in the database, so the kiosk URI is
     * notified by hand after each id.
     */
    public final void resetDownloads(String[] issueIds) {
        if (issueIds != null) {
            String databasePath = ReaderDatabase.databasePath;
            Context applicationContext = getApplicationContext();

            SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(applicationContext).getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("status", Integer.valueOf(1));
            contentValues.put("issue_date_download_string", "");

            int length = issueIds.length;

            for (int i = 0; i < length; i++) {
                String issueId;
                try {
                    issueId = issueIds[i];
                } catch (ArrayIndexOutOfBoundsException ex) {
                    throw new NoSuchElementException(ex.getMessage());
                }

                try {
                    IssueStorage.delete(IssueStorage.getIssueDirectory(getApplicationContext(), issueId), true);
                    writableDatabase.update("issue", contentValues, "_id = ?", new String[]{issueId});
                } catch (Exception ex) {
                    if (getApplication() instanceof AppApplication) {
                        AppUtils.logError(ex);
                    }
                }

                getContentResolver().notifyChange(KioskContract.CONTENT_URI, null);
            }
        }

    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Integer code = intent != null ? Integer.valueOf(intent.getIntExtra(android.content.Intent.EXTRA_TEXT, 0)) : null;
        if (code == null || code.intValue() != 4) {
            if (code == null || code.intValue() != 12) {
                if (code != null && code.intValue() == 2) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("status", Integer.valueOf(1));
                    // Job 2: any issue left at 2, e.g. one whose transfer never ended, returns to
                    // 1, since job 5 skips issues at 2.
                    getContentResolver().update(KioskContract.CONTENT_URI, contentValues, "status = ?", new String[]{"2"});
                }
            } else {
                final String issueId = intent.getStringExtra("issue_id");
                if (issueId != null) {
                    resetDownloads(new String[]{issueId});

                    // An empty id is still reset but not downloaded again.
                    if (!TextUtils.isEmpty(issueId)) {
                        final Intent downloadService = new Intent(this, KioskDownloadService.class);
                        downloadService.putExtra(android.content.Intent.EXTRA_TEXT, 5);
                        downloadService.putExtra("issue_id", issueId);
                        KioskOtherService.this.startService(downloadService);
                    }
                }
            }
        } else {
            final String[] issueIds = intent.getStringArrayExtra("issue_ids");
            resetDownloads(issueIds);
        }
    }

}
