/*
 * Refreshes one podcast show from the GraphQL service and writes it into the podcast_show table,
 * replacing any existing row. Before writing, it reads the stored row through the content
 * provider. From that row it copies the subscription flag and the download and use timestamps onto
 * the fetched show, and it takes the stored position, so these local values survive the refresh.
 * After the write it notifies observers of the show's episode URI. Nothing is written when the
 * call, its response or its body is missing.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SinglePodcastShowResponse;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;

import java.util.Hashtable;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.FenbelixGraphQlService;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.PodcastContract;
import evdarix.milibrisreader.PodcastEpisodeContract;
import evdarix.milibrisreader.ApiResponse;

public final class GraphQLPodcastSingleShowWorker extends Worker {
    /** Queues one download of the show with the given slug. */
    public static void scheduleWork(String slugId) {
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLPodcastSingleShowWorker.class)
                .setInputData(new androidx.work.Data.Builder().putString("slug_id", slugId).build()).build());
    }

    public GraphQLPodcastSingleShowWorker(Context context,
                                          WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        final String slugId = getInputData().getString("slug_id");

        if (slugId != null &&
                slugId.length() > 0) {

            FenbelixGraphQlService service = ApiService.graphQlService;

            Call<SinglePodcastShowResponse> call =
                    service.getPodcastShowBySlug(
                            String.format(
                                    "{\"slug\":\"%s\"}",
                                    slugId
                            )
                    );

            ApiResponse response;
            SinglePodcastShowResponse body;
            PodcastShow podcastShow;
            // Each step is null-checked in turn: no call, no response or no body leaves
            // podcastShow null and ends the work without touching the database.
            if (call != null && (response = call.execute()) != null
                    && (body = (SinglePodcastShowResponse) response.body) != null) {
                podcastShow = body.getPodcast();
            } else {
                podcastShow = null;
            }

            if (podcastShow != null) {
                Context context = getApplicationContext();
                if (
                        context != null &&
                                context.getApplicationContext() instanceof AppApplication
                ) {
                    SQLiteDatabase database = ReaderDatabase.taskExecutor.create(
                            (LeFenbelixApplication) context.getApplicationContext()
                    ).getWritableDatabase();
                    if (database != null) {

                        // Default position when the show has no stored row or no position value; a
                        // stored "4" replaces it with 4.
                        int offsetPosition = 1;

                        Cursor resultCursor = null;
                        try {
                            // The lookup uses the slug returned by the server, not the input slug.
                            resultCursor = context.getContentResolver().query(
                                    PodcastContract.buildShowUri(podcastShow.getSlug()),
                                    new String[]{
                                            "is_subscirbed",
                                            "position",
                                            "last_download_timestamp",
                                            "last_use_timestamp"
                                    },
                                    null,
                                    null,
                                    null
                            );

                            if (resultCursor != null && !resultCursor.isClosed()) {

                                if (resultCursor.moveToFirst()) {
                                    Hashtable<String, String> podcastMap = AppHelper.cursorToMap(resultCursor);
                                    // A column that fails to parse throws to the catch below and
                                    // skips the columns after it. Since position is read last, any
                                    // such failure leaves offsetPosition at 1, and the show is
                                    // still written.
                                    podcastShow.setSubscribe(AppHelper.isTrueFlag(podcastMap.get("is_subscirbed")));

                                    String value;

                                    value = podcastMap.get("last_download_timestamp");
                                    // A null column maps to 0, the same value the episodes worker
                                    // treats as never downloaded.
                                    podcastShow.setLastDownloadTimestamp(value != null ? Long.parseLong(value) : 0L);

                                    value = podcastMap.get("last_use_timestamp");
                                    podcastShow.setLastUseTimestamp(value != null ? Long.parseLong(value) : 0L);

                                    value = podcastMap.get("position");
                                    if (value != null) {
                                        offsetPosition = Integer.parseInt(value);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            AppHelper.logError(e);
                        } finally {
                            // Closing in finally releases the cursor even when parsing throws.
                            if (resultCursor != null) {
                                resultCursor.close();
                            }
                        }

                        // The fetched show, with its copied local fields, the position and this
                        // download time, becomes the row values.
                        final long currentDownloadTimestamp = System.currentTimeMillis();
                        ContentValues values = podcastShow.getContentValues(
                                offsetPosition,
                                currentDownloadTimestamp
                        );

                        try {
                            // Under CONFLICT_REPLACE, SQLite deletes any row that clashes on a
                            // unique key and inserts the new one. Columns not present in values
                            // are therefore reset, not kept.
                            database.insertWithOnConflict(
                                    "podcast_show",
                                    "_id",
                                    values,
                                    SQLiteDatabase.CONFLICT_REPLACE
                            );
                            // This sits in the same try as the insert, so observers are not
                            // notified when the insert throws.
                            context.getContentResolver().notifyChange(
                                    PodcastEpisodeContract.buildShowUri(podcastShow.getSlug()),
                                    null
                            );
                        } catch (Exception e) {
                            AppHelper.logError(e);
                        }
                    }
                }
            }
        }

        // Every normal return reports success, including when the show could not be fetched.
        return Result.success();
    }
}
