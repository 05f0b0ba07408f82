/*
 * Runs kiosk jobs on one background worker thread, one queued intent at a time. An integer code in
 * the intent's EXTRA_TEXT extra picks the job: 1 fetches a title's catalogue, 3 an issue's
 * summary, 5 an issue's package, 6 the reading rights, and 8 sends a subscription purchase. The
 * static starters build these intents, so callers never set the codes themselves. Jobs share state
 * only through the kiosk content provider and the issue table, whose status column goes 0 (not
 * readable), 1 (readable), 2 (downloading), 3 (downloaded). A catalogue fetch and a sent
 * subscription each end by queuing job 6, so issue statuses are settled again afterwards.
 */
package fr.fentefen.lefigarov3.data.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.CheckIpData;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.data.model.kiosk.Rubric;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.CatalogBodyHelper;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.CatalogResponse;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.IssueBodyHelper;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.RightsBodyHelper;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.RightsResponse;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.SingleIssueResponse;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.SubscriptionBuyBodyHelper;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.TicketBodyHelper;
import fr.fentefen.lefigarov3.data.model.kiosk.helpers.TicketResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.DatabaseHelper;
import evdarix.milibrisreader.DownloadRequest;
import evdarix.milibrisreader.Downloader;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.ForwardingCallback;
import evdarix.milibrisreader.Holder2;
import evdarix.milibrisreader.ImageLoader;
import evdarix.milibrisreader.ImageRequest;
import evdarix.milibrisreader.IssueDateHelper;
import evdarix.milibrisreader.IssueIdsProvider;
import evdarix.milibrisreader.IssueStorage;
import evdarix.milibrisreader.KioskContract;
import evdarix.milibrisreader.KioskDownloadCache;
import evdarix.milibrisreader.ListenableTask;
import evdarix.milibrisreader.LoadErrorListener;
import evdarix.milibrisreader.ProgressCallback;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.SectionColumns;
import evdarix.milibrisreader.ServiceHolder;
import evdarix.milibrisreader.TextHelper;
import evdarix.milibrisreader.ZipExtractor;

/**
 * As an IntentService it handles intents one after another on a single worker thread and stops
 * when its queue is empty, so two jobs of this service never run their onHandleIntent code at the
 * same time.
 */
public final class KioskDownloadService extends IntentService {
    public static final int NO_ACTION = 0;
    public static final int DEFAULT_CODE = 0;

    public KioskDownloadService() {
        // The name passed to the superclass only labels the worker thread.
        super("DownloadService");
    }

    /**
     * Puts the issue back to status 1, which makes job 5 accept it again, then tells local
     * listeners through a DOWNLOAD_PDF_FAILED broadcast carrying the issue id. The download job
     * calls it on each of its failure paths, and IssueDownloadCallback calls it when the transfer
     * or the unpacking fails.
     */
    public final void markDownloadFailed(final String issueId) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("status", Integer.valueOf(1));
        getContentResolver().update(KioskContract.CONTENT_URI, contentValues, "_id = ?", new String[]{issueId});

        final Intent brDownloadPdfFailed = new Intent();
        brDownloadPdfFailed.setAction("fenbelix.action.DOWNLOAD_PDF_FAILED");
        brDownloadPdfFailed.putExtra("issue_id", issueId);
        AppLocalBroadcastManager.getInstance(this).sendBroadcast(brDownloadPdfFailed);
    }

    @Override
    public final void onHandleIntent(final Intent intent) {
        // A null intent gives a null code and a missing extra gives 0; neither matches any job, so
        // the call then does nothing.
        final Integer code = intent != null ? Integer.valueOf(intent.getIntExtra(android.content.Intent.EXTRA_TEXT, 0)) : null;
        // The nested tests pick exactly one job: 1 runs in the outermost else branch, 3, 5 and 8
        // in the else branches inside it, and 6 in the innermost if.
        if (code == null || code.intValue() != 1) {
            if (code == null || code.intValue() != 3) {
                if (code == null || code.intValue() != 5) {
                    if (code == null || code.intValue() != 8) {
                        if (code != null && code.intValue() == 6) {
                            // The device id is loaded before the rights request is built, as the
                            // catalogue job also does.
                            if (TextUtils.isEmpty(AppUtils.getDeviceId())) {
                                AppUtils.loadDeviceId(this.getApplicationContext());
                            }

                            User user = AppConstants.currentUser;
                            String[] issueIdsArray;
                            // Which ids are checked depends on premium access: with a user premium
                            // level below 1, no user, and no premium subscription level, the ids
                            // for argument 1 are used unless the IP check reports premium; a
                            // premium IP check, user or subscription uses argument 0.
                            if ((user != null ? user.getPremiumLevel() : 0) < 1 && fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription < 1) {
                                CheckIpData ipCheckData = AppConstants.ipCheckData;
                                if (ipCheckData == null || !ipCheckData.isPremium()) {
                                    issueIdsArray = IssueIdsProvider.getIssueIds(this.getApplicationContext(), 1).toArray(new String[0]);
                                } else {
                                    issueIdsArray = IssueIdsProvider.getIssueIds(this.getApplicationContext(), 0).toArray(new String[0]);
                                }
                            } else {
                                issueIdsArray = IssueIdsProvider.getIssueIds(this.getApplicationContext(), 0).toArray(new String[0]);
                            }
                            // With no ids nothing is asked, so no request is sent and every status
                            // stays as it is.
                            if (issueIdsArray.length != 0) {
                                try {
                                    // The request runs synchronously on the worker thread; a null
                                    // body or a null map leaves the table untouched, and an
                                    // exception is swallowed by the outer catch.
                                    RightsResponse r = (RightsResponse) ((ServiceHolder) ServiceHolder.INSTANCE.getValue()).service.getRights(new RightsBodyHelper("account_has_right", "2.0", 0, issueIdsArray).getRequestBody()).execute().body;
                                    Map<String, Boolean> map = r != null ? r.getMapInfo() : null;
                                    if (map != null) {
                                        try {
                                            String databasePath = ReaderDatabase.databasePath;
                                            Context applicationContext = this.getApplicationContext();

                                            SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(applicationContext).getWritableDatabase();
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("status", Integer.valueOf(1));
                                            // Granted issues move from 0 to 1 and refused ones
                                            // from 1 to 0; the status condition in each update
                                            // means an issue at 2 or 3 is never changed by rights.
                                            // E.g. a map {a: true, b: false} with a at 0 and b at
                                            // 3 changes only a, to 1.
                                            for (String str : map.keySet()) {
                                                if (Equality.areEqual(map.get(str), Boolean.TRUE)) {
                                                    writableDatabase.update("issue", contentValues, "_id = ? AND status = ?", new String[]{str, "0"});
                                                }
                                            }
                                            // The same ContentValues is reused for the second
                                            // pass, now holding status 0.
                                            contentValues.clear();
                                            contentValues.put("status", Integer.valueOf(0));
                                            for (String str2 : map.keySet()) {
                                                if (Equality.areEqual(map.get(str2), Boolean.FALSE)) {
                                                    writableDatabase.update("issue", contentValues, "_id = ? AND status = ?", new String[]{str2, "1"});
                                                }
                                            }
                                            // The rows were changed directly in the database
                                            // rather than through the content provider, so
                                            // observers of the kiosk URI and of the section URI
                                            // are notified here by hand.
                                            this.getContentResolver().notifyChange(KioskContract.CONTENT_URI, null);
                                            this.getContentResolver().notifyChange(SectionColumns.buildSectionUri(74088L), null);
                                        } catch (Exception ex) {
                                            // Errors are logged only when the application object
                                            // is the app's own AppApplication.
                                            if (this.getApplicationContext() instanceof AppApplication) {
                                                AppUtils.logError(ex);
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                    // a failed rights request leaves the stored statuses unchanged
                                }
                            }
                        }
                    } else {
                        // Subscription job: both the purchase token and the subscription id must
                        // be non-empty, otherwise nothing is sent and nothing is stored.
                        String token = intent.getStringExtra("token");
                        String subscriptionId = intent.getStringExtra("subscription_id");
                        if (token != null && token.length() > 0 && subscriptionId != null && subscriptionId.length() > 0) {
                            try {
                                ((ServiceHolder) ServiceHolder.INSTANCE.getValue()).service.sendSubscription(new SubscriptionBuyBodyHelper("purchase_with_term", "2.0", 0, token, subscriptionId).getRequestBody()).execute();

                                // The flag is saved only when execute() returned without throwing;
                                // a rights refresh (job 6) is then queued so issues covered by the
                                // new subscription can become readable.
                                this.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putBoolean("fr.fentefen.lefigarov3.settings.subscription_was_send_to_evdarix", true).apply();
                                Context context = this.getApplicationContext();
                                if (context != null) {
                                    Intent downloadService = new Intent(context, KioskDownloadService.class);
                                    downloadService.putExtra(android.content.Intent.EXTRA_TEXT, 6);
                                    context.startService(downloadService);
                                }
                            } catch (Exception ignored) {
                                // failures are ignored, the purchase stays unmarked
                            }
                        }
                    }
                } else {
                    // Download issue
                    final String issueId = intent.getStringExtra("issue_id");
                    // Download job: the current status is read first; 2 means a download of this
                    // issue is already under way, and an issue with no row, an unreadable status
                    // or a null context is treated the same way and skipped.
                    if (issueId != null) {
                        int status = 2;
                        Cursor cursor = null;
                        final Context context = getApplicationContext();
                        if (context != null) {
                            try {
                                cursor = context.getContentResolver().query(KioskContract.CONTENT_URI, new String[]{"status"}, "_id = ?", new String[]{issueId}, null);
                                status = cursor != null && !cursor.isClosed() && cursor.moveToFirst() ? cursor.getInt(0) : 2;
                            } catch (Exception ignored) {
                                // an unreadable status is treated as 2 and skips the download
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        // Status 2 is written before any network call, so a later job 5 for the
                        // same issue, even while the transfer below is still running, finds 2 and
                        // does nothing.
                        if (status != 2) {
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put("status", Integer.valueOf(2));
                            getContentResolver().update(KioskContract.CONTENT_URI, contentValues, "_id = ?", new String[]{issueId});

                            try {
                                // A download ticket is requested for the issue; an empty ticket
                                // id, or any exception raised from here to the end of this block,
                                // marks the download failed.
                                ApiResponse request = ((ServiceHolder) ServiceHolder.INSTANCE.getValue()).service.getTicket(new TicketBodyHelper("create", "2.0", 0, issueId).getRequestBody()).execute();

                                TicketResponse ticket = (TicketResponse) request.body;
                                if (!TextUtils.isEmpty(ticket != null ? ticket.getTicketId() : null)) {
                                    String ticketId = ticket.getTicketId();
                                    // The package is written to files/archive/<issueId>.complet;
                                    // e.g. issue "abc" gives archive/abc.complet.
                                    final File archiveDir = new File(context.getFilesDir(), "archive");
                                    final File cachedIssue = new File(archiveDir, issueId + ".complet");
                                    // Comparing canonical paths rejects an issue id that would
                                    // place the file outside the archive folder, such as one
                                    // containing "../", and fails the download instead.
                                    if (!cachedIssue.getCanonicalPath().startsWith(archiveDir.getCanonicalPath() + File.separator)) {
                                        markDownloadFailed(issueId);
                                        return;
                                    }
                                    // The archive folder is created on first use, and a package
                                    // left by an earlier attempt is deleted so the transfer writes
                                    // a new file.
                                    if (cachedIssue.getParentFile() != null && !cachedIssue.getParentFile().exists()) {
                                        cachedIssue.getParentFile().mkdirs();
                                    }
                                    if (cachedIssue.exists()) {
                                        cachedIssue.delete();
                                    }
                                    // The request is built field by field: method, URL, no headers
                                    // and a progress callback for this issue, before writeTo
                                    // starts it.
                                    DownloadRequest downloadRequest = Downloader.with(getApplicationContext());
                                    // The server base can be replaced through a system property;
                                    // the URL ends in access/<ticketId>/download.complet.
                                    String url = System.getProperty("evdarix.content.server", "https://content.evdarix.com/") + "access/" + ticketId + "/download.complet";
                                    downloadRequest.method = "GET";
                                    // Only a url starting with "/" becomes a file URI. The one
                                    // built above always starts with "http", so it is used as is.
                                    downloadRequest.url = !TextUtils.isEmpty(url) && url.startsWith("/") ? new File(url).toURI().toString() : url;
                                    downloadRequest.headers = null;
                                    downloadRequest.progressCallback = new ProgressCallback(2, issueId, this);
                                    // writeTo returns a task for the transfer into the package
                                    // file; its outcome is handled by the listeners set below, so
                                    // onHandleIntent returns without waiting for it.
                                    ListenableTask download = downloadRequest.writeTo(cachedIssue);
                                    // the result task follows the download and handles its outcome
                                    ListenableTask result = new ListenableTask();
                                    // The download reports to the result task, whose
                                    // IssueDownloadCallback receives the issue id and the target
                                    // file.
                                    download.setListener(null, new ForwardingCallback(29, download, result));
                                    result.setParent(download);
                                    result.setListener(null, new IssueDownloadCallback(this, issueId, cachedIssue));
                                } else {
                                    markDownloadFailed(issueId);
                                }
                            } catch (Exception ex) {
                                markDownloadFailed(issueId);
                            }
                        }
                    }
                }
            } else {
                // Summary job: the issue's summary rubrics are requested; a non-empty list is
                // stored as JSON in the description column together with the current time, while
                // an empty or missing list, or any exception, sends a DOWNLOAD_SUMMARY_FAILED
                // broadcast with the issue id.
                final String issueId = intent.getStringExtra("issue_id");
                if (issueId != null) {
                    try {
                        ApiResponse response = ((ServiceHolder) ServiceHolder.INSTANCE.getValue()).service.getIssue(new IssueBodyHelper("get_summary", "2.0", 0, issueId).getRequestBody()).execute();
                        SingleIssueResponse item = (SingleIssueResponse) response.body;
                        int summarySize = 0;
                        List<Rubric> summary;
                        if (item != null && (summary = item.getSummary()) != null) {
                            summarySize = summary.size();
                        }
                        if (summarySize > 0) {
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put("description", ConfigHolder.DEFAULT_CONFIG.toJson((item != null ? item.getSummary() : null)));
                            contentValues.put("update_summary_timestamp", Long.valueOf(System.currentTimeMillis()));
                            getContentResolver().update(KioskContract.CONTENT_URI, contentValues, "_id = ?", new String[]{issueId});
                        } else {
                            final Intent brDownloadSummaryFailed = new Intent();
                            brDownloadSummaryFailed.setAction("fenbelix.action.DOWNLOAD_SUMMARY_FAILED");
                            brDownloadSummaryFailed.putExtra("issue_id", issueId);
                            AppLocalBroadcastManager.getInstance(this).sendBroadcast(brDownloadSummaryFailed);
                        }
                    } catch (Exception ex) {
                        final Intent brDownloadSummaryFailed = new Intent();
                        brDownloadSummaryFailed.setAction("fenbelix.action.DOWNLOAD_SUMMARY_FAILED");
                        brDownloadSummaryFailed.putExtra("issue_id", issueId);
                        AppLocalBroadcastManager.getInstance(this).sendBroadcast(brDownloadSummaryFailed);
                    }
                }
            }
        } else {
            // Catalogue job: every extra may be absent, giving 0 items and null title and dates; a
            // null title skips the pruning of stale rows and the per-title cache times below.
            int itemsCount = intent.getIntExtra("items_count", 0);
            String parentId = intent.getStringExtra("title");
            String startDate = intent.getStringExtra("start_date");
            String endDate = intent.getStringExtra("end_date");
            Context context = getApplicationContext();
            if (context != null) {
                if (TextUtils.isEmpty(AppUtils.getDeviceId())) {
                    AppUtils.loadDeviceId(context);
                }

                try {
                    ApiResponse item = ((ServiceHolder) ServiceHolder.INSTANCE.getValue()).service.getCatalog(new CatalogBodyHelper("retrieve", "2.0", 0, itemsCount, parentId, startDate, endDate).getRequestBody()).execute();
                    // One timestamp is taken per fetch and given to every parsed issue, so rows
                    // written by this fetch can be told apart from older ones when stale rows are
                    // pruned.
                    long updateTimestamp = System.currentTimeMillis();
                    CatalogResponse catalog = (CatalogResponse) item.body;
                    Issue[] issues = null;
                    if (catalog != null) {
                        issues = catalog.getIssues(updateTimestamp);
                    }

                    if (issues != null) {
                        int issue_length = issues.length;

                        // First pass, outside the transaction: each fetched issue is matched with
                        // its stored row, so local data can survive the row replacement in the
                        // second pass.
                        for (int i = 0; i < issue_length; i++) {
                            Issue issue;
                            try {
                                issue = issues[i];
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                throw new NoSuchElementException(ex.getMessage());
                            }

                            Cursor cursor = null;
                            try {
                                cursor = context.getContentResolver().query(KioskContract.buildUriWithPath(issue.getId()), null, null, null, null);
                                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                                    Issue fromCursor = Issue.Companion.newInstance(cursor);
                                    // A stored status above 1 (downloading or downloaded) wins
                                    // over the fetched one, while 0 or 1 takes the fetched value;
                                    // the summary and the timestamp fields set next are carried
                                    // over from the stored row for every issue found.
                                    if (fromCursor.getStatus() != null) {
                                        Integer storedStatus = fromCursor.getStatus();
                                        if (storedStatus.intValue() > 1) {
                                            (issue).setStatus(fromCursor.getStatus());
                                        }
                                    }

                                    (issue).setSummary(fromCursor.getSummary());
                                    (issue).setUpdateSummaryTimestamp(fromCursor.getUpdateSummaryTimestamp());
                                    (issue).setDownloadPdfTimestamp(fromCursor.getDownloadPdfTimestamp());
                                    (issue).setIssueDateDownloadString(fromCursor.getIssueDateDownloadString());

                                    // the issue date changed: refresh its cached images
                                    if (!TextUtils.isEmpty((issue).getIssueDateString()) && !TextUtils.isEmpty(fromCursor.getIssueDateString())
                                            && !TextHelper.areEqual((issue).getIssueDateString(), fromCursor.getIssueDateString(), false)) {
                                        // Skipping both caches makes the loader fetch each image
                                        // again rather than serve the copy kept for the old date.
                                        ImageRequest mainImage = ImageLoader.getInstance().load((issue).getMainImage());
                                        mainImage.skipMemoryCache();
                                        mainImage.skipDiskCache();
                                        mainImage.fetch();

                                        ImageRequest thumbnail = ImageLoader.getInstance().load((issue).getThumbnail());
                                        thumbnail.skipMemoryCache();
                                        thumbnail.skipDiskCache();
                                        thumbnail.fetch();
                                    }
                                }
                            } catch (Exception ex) {
                                // A failure on one issue is logged and the loop goes on; that
                                // issue is then written with only its fetched values.
                                if (context.getApplicationContext() instanceof AppApplication) {
                                    AppUtils.logError(ex);
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }

                        // add to DB
                        String databasePath = ReaderDatabase.databasePath;

                        // Second pass, in one transaction: each issue replaces its row by _id, and
                        // SQLite's REPLACE deletes the old row first, so any column not in
                        // getContentValues() gets its default; the first pass is what keeps local
                        // fields.
                        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
                        try {
                            writableDatabase.beginTransaction();

                            int issue_length2 = issues.length;

                            for (int i = 0; i < issue_length2; i++) {
                                Issue issue;
                                try {
                                    issue = issues[i];
                                } catch (ArrayIndexOutOfBoundsException ex) {
                                    throw new NoSuchElementException(ex.getMessage());
                                }

                                writableDatabase.insertWithOnConflict("issue", "_id", issue.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            // Only a dateless fetch of one title prunes: rows of that title not
                            // written by this fetch and still at status 0 are deleted, so readable
                            // and downloaded issues stay. E.g. with updateTimestamp 1000, a row of
                            // the title with update_timestamp 900 and status 0 is removed, one
                            // with status 3 is kept.
                            if (startDate == null && endDate == null && parentId != null) {
                                writableDatabase.delete("issue", "update_timestamp != ? AND status = ? AND parentId = ?", new String[]{String.valueOf(updateTimestamp), "0", parentId});
                            }

                            // An exception before this line leaves the transaction unmarked, so
                            // endTransaction rolls back every insert and deletion of this batch.
                            writableDatabase.setTransactionSuccessful();
                        } catch (Exception ex) {
                            if (context.getApplicationContext() instanceof AppApplication) {
                                AppUtils.logError(ex);
                            }
                        } finally {
                            writableDatabase.endTransaction();
                        }

                        // notify changes
                        context.getContentResolver().notifyChange(KioskContract.CONTENT_URI, null);
                        // Observers are notified after the transaction ends, whether it was
                        // committed or rolled back.
                        context.getContentResolver().notifyChange(SectionColumns.buildSectionUri(74088L), null);
                        // The catalogue stores its issues unreadable (status 0); the rights
                        // refresh then tells which of them the user may read.
                        refreshRights(context);
                    }
                    // A single-day request (equal start and end dates, with a title) that finds no
                    // issue reports that date as not found; the catch at the end does the same
                    // when the fetch itself fails.
                    if (startDate != null && endDate != null && startDate.equals(endDate) && parentId != null) {
                        if (issues == null || issues.length == 0) {
                            IssueDateHelper.onIssueNotFound(context, startDate, parentId);
                        }
                    } else {
                        if (parentId != null && issues != null && issues.length != 0) {
                            // Outside single-day requests, a non-empty result stores the
                            // catalogue's oldest issue time for the title.
                            KioskDownloadCache.oldestIssueTimes.put(parentId, catalog != null ? catalog.getOldestIssueTime() : Long.MAX_VALUE);
                        }

                        if (startDate == null && endDate == null) {
                            if (parentId == null) {
                                // no time is stored for the default key
                                String cacheKey = KioskDownloadCache.DEFAULT_KEY;
                                System.currentTimeMillis();
                            } else {
                                // A dateless fetch of a title records when that title was last
                                // refreshed.
                                KioskDownloadCache.updateTimes.put(parentId, System.currentTimeMillis());
                            }
                        } else if ((issues == null || issues.length == 0) && parentId != null) {
                            final AppLocalBroadcastManager localBroadcastManager = AppLocalBroadcastManager.getInstance(context);
                            final Intent brNoMoreItems = new Intent();
                            brNoMoreItems.setAction("fenbelix.action.NO_MORE_ITEMS");
                            brNoMoreItems.putExtra("parent_id", parentId);
                            localBroadcastManager.sendBroadcast(brNoMoreItems);
                        }
                    }
                } catch (Exception ex) {
                    // A failed catalogue request is otherwise silent: only a single-day request
                    // reports its date as not found.
                    if (startDate != null && endDate != null && startDate.equals(endDate) && parentId != null) {
                        IssueDateHelper.onIssueNotFound(context, startDate, parentId);
                    }
                }
            }
        }
    }

    /** Sends the store purchase token of a subscription to the kiosk (job 8). */
    public static void sendSubscription(Context context, String token, String subscriptionId) {
        Intent intent = new Intent(context, KioskDownloadService.class);
        intent.putExtra(Intent.EXTRA_TEXT, 8);
        intent.putExtra("token", token);
        intent.putExtra("subscription_id", subscriptionId);
        context.startService(intent);
    }

    /** Fetches the kiosk catalogue of a title (job 1): itemsCount issues, or those between the dates. */
    public static void downloadCatalog(Context context, int itemsCount, String parentId, String startDate, String endDate) {
        Intent intent = new Intent(context, KioskDownloadService.class);
        intent.putExtra(Intent.EXTRA_TEXT, 1);
        intent.putExtra("items_count", itemsCount);
        intent.putExtra("title", parentId);
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);
        context.startService(intent);
    }

    /** Asks the kiosk again which stored issues the user may read (job 6). */
    public static void refreshRights(Context context) {
        startJob(context, 6, null);
    }

    /** Fetches the issue's summary again (job 3). */
    public static void downloadIssue(Context context, String issueId) {
        startJob(context, 3, issueId);
    }

    /** Downloads the issue's pages (job 5). */
    public static void downloadPdf(Context context, String issueId) {
        startJob(context, 5, issueId);
    }

    /**
     * Shared by jobs 3, 5 and 6; for job 6 the issue id extra is null and never read.
     */
    private static void startJob(Context context, int job, String issueId) {
        Intent intent = new Intent(context, KioskDownloadService.class);
        intent.putExtra(Intent.EXTRA_TEXT, job);
        intent.putExtra("issue_id", issueId);
        context.startService(intent);
    }

    /**
     * Ends an issue's download: a finished package (a zip archive) is unpacked into the issue's
     * folder, where the reader finds it, and the issue is marked downloaded (status 3) at this
     * time; the archive is then removed. A failed download or unpack removes what was written and
     * marks the download failed.
     */
    static final class IssueDownloadCallback implements LoadErrorListener {
        final KioskDownloadService service;
        final String issueId;
        final File file;

        IssueDownloadCallback(KioskDownloadService service, String issueId, File file) {
            this.service = service;
            this.issueId = issueId;
            this.file = file;
        }

        @Override
        public void onLoadError(Exception exc, Object result, Holder2 holder) {
            // The archive is unpacked straight into the issue's folder; if unpacking fails, that
            // folder is removed recursively and the IOException becomes the failure.
            File content = IssueStorage.getIssueDirectory(service, issueId);
            try {
                if (exc == null) {
                    ZipExtractor.unzip(file, content);
                }
            } catch (IOException e) {
                IssueStorage.delete(content, true);
                exc = e;
            }
            // The package file is removed in every case, whether unpacking succeeded or not.
            file.delete();
            if (exc != null) {
                service.markDownloadFailed(issueId);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(3));
            values.put("download_pdf_timestamp", Long.valueOf(System.currentTimeMillis()));
            service.getContentResolver().update(KioskContract.CONTENT_URI, values, "_id = ?", new String[]{issueId});
        }
    }

    /** The same entry point, under the name Java callers reach it by. */
    public static final class Companion {
        public static void sendSubscription(Context context, String token, String subscriptionId) {
            KioskDownloadService.sendSubscription(context, token, subscriptionId);
        }

        public static void downloadPdf(Context context, String issueId) {
            KioskDownloadService.downloadPdf(context, issueId);
        }

        public static void downloadCatalog(Context context, int itemsCount, String parentId, String startDate, String endDate) {
            KioskDownloadService.downloadCatalog(context, itemsCount, parentId, startDate, endDate);
        }
    }
}
