/*
 * Downloads one page of a podcast show's episodes in the background, then makes one more request
 * per episode to fill in its media URL, and stores the list through PodcastEpisodeStore. The
 * show's stored row, read through the content provider, supplies a fallback photo. For page 1
 * only, that row also gives the last download time, which limits how often the page is fetched
 * again. The list is saved before the URL lookups, every fifth episode during them and once after,
 * so readers of the store see it fill in step by step. A first page with episodes stamps
 * podcast_show with the current time, and an empty or missing page stores a placeholder episode
 * instead.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeAssetsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;

import java.util.ArrayList;

import evdarix.milibrisreader.ApiService;
import evdarix.milibrisreader.PodcastContract;
import evdarix.milibrisreader.PodcastEpisodeStore;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.AppHelper;

public final class GraphQLPodcastShowEpisodesWorker extends Worker {
    /** Queues one download of a page of the show's episodes. */
    public static void scheduleWork(String slugId, int page) {
        // Pages start at 1: doWork skips all fetching for page 0 or below, and 0 is also what a
        // missing "page" input reads as.
        androidx.work.WorkManager.getInstance().enqueue(new androidx.work.OneTimeWorkRequest.Builder(GraphQLPodcastShowEpisodesWorker.class)
                .setInputData(new androidx.work.Data.Builder().putString("slug_id", slugId).putInt("page", page).build()).build());
    }

    public GraphQLPodcastShowEpisodesWorker(Context context,
                                            WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        final String slugId = getInputData().getString("slug_id");
        final int page = getInputData().getInt("page", 0);
        PodcastShow podcastShow = null;
        Context context = getApplicationContext();
        if (context != null && slugId != null && slugId.length() > 0) {
            try {
                // A failed or empty lookup leaves podcastShow null. That turns off both the time
                // limit and the photo fallback below, but it does not stop the download.
                Cursor cursor = context.getContentResolver().query(
                        PodcastContract.buildShowUri(slugId),
                        null, null, null, null
                );

                if (cursor != null && !cursor.isClosed()) {

                    try {
                        if (cursor.moveToFirst()) {
                            podcastShow = PodcastShow.Companion.newInstance(cursor);
                        }
                    } finally {
                        cursor.close();
                    }
                }

            } catch (Exception e) {
                AppHelper.logError(e);
            }
        }

        if (
                slugId != null &&
                        slugId.length() > 0 &&
                        page > 0
        ) {

            // Only page 1 has a time limit; later pages use 0 and always fetch. For example, if
            // page 1 was last downloaded 300000 ms ago, 300000 < 600000, so the whole body is
            // skipped.
            final long startTimestamp = page == 1 ? (podcastShow != null ? podcastShow.getLastDownloadTimestamp() : 0) : 0;

            if (startTimestamp == 0 ||
                    System.currentTimeMillis() - startTimestamp >= 600000) { // every 10 minutes

                final int limit = 20;

                final PodcastEpisodesResponse response = ApiService.graphQlService.getPodcastEpisodesByShowSlug(
                        String.format("{\"slug\":\"%s\",\"limit\":%d,\"page\":%d}", slugId, limit, page)
                ).execute().body;

                ArrayList<PodcastEpisode> episodes = response != null ?
                        response.getAllEpisodes() : null;

                // An episode with no photo, no image, or a null or empty URL borrows the show's
                // photo; this needs the stored show row to exist and have a photo.
                if (podcastShow != null &&
                        podcastShow.getPhoto() != null &&
                        episodes != null
                ) {
                    for (PodcastEpisode episode : episodes) {

                        if (episode.getPhoto() == null ||
                                episode.getPhoto().getImage() == null ||
                                episode.getPhoto().getImage().getUrl() == null ||
                                episode.getPhoto().getImage().getUrl().length() == 0
                        ) {
                            episode.setPhoto(podcastShow.getPhoto());
                        }
                    }
                }

                // Position of this page's first episode in the full list: page 3 with limit 20
                // gives (3 - 1) * 20 = 40.
                final int recyclerViewOffset = (page - 1) * limit;

                // Saved before the per-episode asset requests so the list appears at once, with
                // its URLs still unset.
                PodcastEpisodeStore.saveEpisodes(recyclerViewOffset, getApplicationContext(), slugId, episodes);
                
                if (episodes != null && !episodes.isEmpty()) {
                    int counter = 0;

                    for (final PodcastEpisode episode : episodes) {
                        String episodeAssets = String.format(
                                "{\"slug\":\"%s\"}", episode.getSlug()
                        );

                        PodcastEpisodeAssetsResponse episodeAssetsResponse =
                                ApiService.graphQlService
                                        .getPodcastEpisodeAssets(episodeAssets).execute().body;

                        // A missing asset response sets the URL to null rather than keeping any
                        // earlier value.
                        episode.setUrl(episodeAssetsResponse != null ?
                                episodeAssetsResponse.getUrl() : null
                        );

                        // save progress every five episodes
                        if (counter++ % 5 == 0) {
                            PodcastEpisodeStore.saveEpisodes(recyclerViewOffset, getApplicationContext(), slugId, episodes);
                        }
                    }
                    PodcastEpisodeStore.saveEpisodes(recyclerViewOffset, getApplicationContext(), slugId, episodes);
                    
                    // The timestamp is written only after the page and its URLs are saved, and
                    // only when episodes came back. A first page with none never moves it forward,
                    // so the next request for page 1 fetches again.
                    if (page == 1) {
                        Context context1 = getApplicationContext();
                        if (context1 != null &&
                                slugId.length() > 0 &&
                                context1.getApplicationContext() instanceof AppApplication) {

                            SQLiteDatabase database = ReaderDatabase.taskExecutor.create(
                                    (LeFenbelixApplication) context1.getApplicationContext()
                            ).getWritableDatabase();
                            if (database != null) {

                                ContentValues values = new ContentValues();
                                final long currentTimestamp = System.currentTimeMillis();
                                values.put(
                                        "last_download_timestamp",
                                        currentTimestamp
                                );

                                try {
                                    // Updates the row whose _id is the show slug; if no such row
                                    // exists nothing is written, and page 1 stays free of the time
                                    // limit.
                                    database.update(
                                            "podcast_show",
                                            values,
                                            "_id = ?",
                                            new String[]{slugId}
                                    );
                                } catch (Exception e) {
                                    AppHelper.logError(e);
                                }
                            }
                        }
                    }
                } else {
                    // placeholder entry built from the last-episode id
                    PodcastEpisode fakeEpisode = new PodcastEpisode(
                            PodcastEpisode.Companion.buildLastEpisodeId(slugId),
                            PodcastEpisode.Companion.buildLastEpisodeId(slugId),
                            null,
                            null,
                            0,
                            0
                    );

                    // When the response had no list at all, no placeholder can be added, and null
                    // is passed to the store as it is.
                    if (episodes != null) {
                        episodes.add(fakeEpisode);
                    }
                    PodcastEpisodeStore.saveEpisodes(recyclerViewOffset, getApplicationContext(), slugId, episodes);
                }
            }
        }

        // Every normal return reports success, whether or not anything was fetched or saved.
        return Result.success();
    }
}
