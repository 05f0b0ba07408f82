/*
 * Syncs the local podcast show table with the server. It fetches the first page of up to 200 shows
 * and copies each show's local subscription flag and timestamps onto the fetched object. It then
 * rewrites the table in one transaction, upserting every show and deleting rows with an older
 * update timestamp. Afterwards it queues BuildHPPodcastShowsWorker and, when shows arrived,
 * records the download time for section 74110 in NewsCache.cacheMap. An empty or failed fetch
 * skips the database work but still queues the rebuild.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.graphql.helper.AllPodcastShowsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.DatabaseProvider;
import evdarix.milibrisreader.FenbelixGraphQlService;
import evdarix.milibrisreader.IllegalStateLogger;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.PodcastShowColumns;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.WorkRequests;

public final class GraphQLAllPodcastShowsWorker extends Worker {

    public GraphQLAllPodcastShowsWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        FenbelixGraphQlService apiService = ApiService.graphQlService;
        Integer limit = 200;
        // Example: limit 200 and page 1 produce {"limit":200,"page":1}; only this first page is
        // ever requested.
        String query = String.format("{\"limit\":%d,\"page\":%d}", Arrays.copyOf(new Object[]{limit, 1}, 2));
        Call<AllPodcastShowsResponse> call = apiService.getPodcastShows(query);
        ApiResponse<AllPodcastShowsResponse> response = call.execute();
        AllPodcastShowsResponse data = response.body;
        List<PodcastShow> podcasts = null;
        if (data != null) {
            podcasts = data.getAllPodcasts();
        }

        Context context = getApplicationContext();
        if(context != null && podcasts != null && !podcasts.isEmpty()) {
            // The cast below requires this DatabaseProvider to be a LeFenbelixApplication; a
            // provider of any other type would make the cast throw.
            if(context.getApplicationContext() instanceof DatabaseProvider) {
                Context applicationContext = context.getApplicationContext();
                LeFenbelixApplication application = (LeFenbelixApplication) ((DatabaseProvider) applicationContext);
                SQLiteDatabase rdb = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();

                if(rdb != null) {
                    Cursor cursor = null;
                    // Local columns are read for each show by slug before the rewrite, so the
                    // values are already on every show object when its content values are built
                    // below.
                    for (PodcastShow show : podcasts) {
                        try {
                            ContentResolver cr = context.getContentResolver();

                            String[] projection = new String[]{"is_subscirbed", "last_download_timestamp", "last_use_timestamp"};
                            cursor = cr.query(PodcastShowColumns.showUri(show.getSlug()), projection, null, null, null);

                            final String SHOW_LAST_USE_TIMESTAMP = "last_use_timestamp";
                            final String SHOW_LAST_DOWNLOAD_TIMESTAMP = "last_download_timestamp";
                            final String SHOW_SUBSCRIBE = "is_subscirbed";

                            if(cursor != null && !cursor.isClosed()) {
                                if(cursor.moveToFirst()) {
                                    Hashtable<String, String> cursorMap = AppUtils.cursorToMap(cursor);
                                    String isSubscribed = cursorMap.get(SHOW_SUBSCRIBE);
                                    show.setSubscribe(AppUtils.isTrueFlag(isSubscribed));
                                    String lastDownloadTimestampString = cursorMap.get(SHOW_LAST_DOWNLOAD_TIMESTAMP);
                                    // A missing value reads as 0. A non-numeric value throws, is
                                    // logged, and leaves the later fields of that show unset.
                                    long lastDownloadTimestamp = lastDownloadTimestampString != null ? Long.parseLong(lastDownloadTimestampString) : 0;
                                    show.setLastDownloadTimestamp(lastDownloadTimestamp);
                                    String lastUseTimestampString = cursorMap.get(SHOW_LAST_USE_TIMESTAMP);
                                    long lastUseTimestamp = lastUseTimestampString != null ? Long.parseLong(lastUseTimestampString) : 0;
                                    show.setLastUseTimestamp(lastUseTimestamp);
                                }
                            }
                        } catch (Exception e) {
                            AppUtils.logError(e);
                        } finally {
                            // The cursor is closed in each iteration's finally block, so at most
                            // one is open at a time.
                            if(cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    // The same currentTimestamp is passed to every getContentValues call and is
                    // used as the delete cutoff, which removes rows whose update_timestamp is
                    // earlier than this run.
                    long currentTimestamp = System.currentTimeMillis();
                    boolean committed = false;
                    try {
                        rdb.beginTransaction();

                        int i = 0;
                        for (PodcastShow podcastShow : podcasts) {
                            // Shows are numbered from 1 in the order the server returned them, and
                            // that number is passed as the first argument.
                            ContentValues values = podcastShow.getContentValues(i + 1, currentTimestamp);
                            // CONFLICT_REPLACE overwrites an existing row with the same key.
                            rdb.insertWithOnConflict("podcast_show", "_id", values, SQLiteDatabase.CONFLICT_REPLACE);
                            i++;
                        }
                        int deleted = rdb.delete("podcast_show", "update_timestamp < ?", new String[]{String.valueOf(currentTimestamp)});

                        rdb.setTransactionSuccessful();
                        committed = true;
                    } catch(Exception e) {
                        AppUtils.logError(e);
                    } finally {
                        // endTransaction commits only if setTransactionSuccessful was reached. On
                        // any exception the inserts and deletes all roll back, and listeners on
                        // the show URI are notified only after a commit.
                        rdb.endTransaction();
                        if(committed) {
                            context.getContentResolver().notifyChange(PodcastShowColumns.contentUri, null);
                        }
                    }
                }
            }
        }

        WorkItem worker = WorkRequests.oneTimeRequest(BuildHPPodcastShowsWorker.class);
        WorkManagerHolder wm = WorkManagerHolder.getInstance();
        if (wm != null) {
            // The home rebuild is queued whether or not the sync wrote anything, so it reads
            // whatever the table now holds.
            wm.enqueue(worker);

            if(podcasts != null && !podcasts.isEmpty()) {
                SectionInfo sectionInfo = new SectionInfo();
                sectionInfo.setLastSectionDownloadTime(System.currentTimeMillis());
                HashMap cacheMap = NewsCache.cacheMap;
                // The section is stamped as downloaded only when the fetch returned shows.
                cacheMap.put(74110L, sectionInfo);
            }

            Result success = Result.success();
            return success;
        }
        // When WorkManagerHolder has no instance, nothing is queued and no cache entry is written.
        IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        return null;
    }
}
