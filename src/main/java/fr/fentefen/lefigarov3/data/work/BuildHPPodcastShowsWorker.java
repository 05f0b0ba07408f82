/*
 * Rebuilds the podcast home section from the local podcast content provider and stores it as
 * section 74110 in the reader database. Four queries run in turn, each in its own try block so
 * that a failure only leaves its own list partly or wholly empty: all shows, subscribed shows, the
 * three most recently published episodes, and up to five started episodes. These lists then become
 * HPItem rows in a fixed order: started episodes, latest episodes, subscribed shows, then a header
 * followed by lines of all shows. A list that is empty produces no item.
 */
package fr.fentefen.lefigarov3.data.work;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.PodcastOtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;

import java.util.ArrayList;
import java.util.List;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.DatabaseProvider;
import evdarix.milibrisreader.ItemSelector;
import evdarix.milibrisreader.ListSorter;
import evdarix.milibrisreader.PodcastEpisodeStore;
import evdarix.milibrisreader.PodcastShowColumns;
import evdarix.milibrisreader.PodcastUris;
import evdarix.milibrisreader.ReaderDatabase;
import evdarix.milibrisreader.SectionStore;
import evdarix.milibrisreader.ViewFinder;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.WorkRequests;

public final class BuildHPPodcastShowsWorker extends Worker  {

    /** Queues one rebuild of the home podcast section, as the show sync does. */
    public static void scheduleWork() {
        // When WorkManagerHolder has no instance, nothing is queued and no error is raised.
        WorkManagerHolder wm = WorkManagerHolder.getInstance();
        if (wm != null) {
            wm.enqueue(WorkRequests.oneTimeRequest(BuildHPPodcastShowsWorker.class));
        }
    }

    public BuildHPPodcastShowsWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        // Items are appended in display order, and this order is what gets stored at the end.
        ArrayList<HPItem> hpSectionItems = new ArrayList<>();

        // Filled from the show query that has no selection, so this list holds every show row the
        // provider returns.
        List<PodcastShow> hpFollowedShows = new ArrayList<>();
        Context appContext = getApplicationContext();
        try {
            Cursor cursor = null;
            ContentResolver cr = appContext != null ? appContext.getContentResolver() : null;
            if (cr != null) {
                cursor = cr.query(PodcastShowColumns.contentUri, null, null, null, null);
            }
            // Rows for which newInstance returns null are skipped. The finally block closes the
            // cursor even if parsing throws, and the outer catch only logs, keeping whatever was
            // read so far.
            if(cursor != null && !cursor.isClosed()) {
                try {
                if(cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        PodcastShow item = PodcastShow.Companion.newInstance(cursor);
                        if (item != null) {
                            hpFollowedShows.add(item);
                        }
                        cursor.moveToNext();
                    }
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e1) {
            AppUtils.logError(e1);
        }

        ArrayList<PodcastShow> hpSubscribedShows = new ArrayList<>();
        Context appContextShows = getApplicationContext();
        try {
            Cursor cursorShows = null;
            ContentResolver crShows = appContextShows != null ? appContextShows.getContentResolver() : null;
            if (crShows != null) {
                // The single argument 1 binds to the placeholder, so only rows whose flag column
                // equals 1 are read.
                String[] selectionArgsShow = {"1"};
                //SELECT * FROM PodcastShow WHERE is_subscribed = 1
                cursorShows = crShows.query(PodcastShowColumns.contentUri, null,
                        "is_subscirbed = ?", selectionArgsShow, null);
            }
            if(cursorShows != null && !cursorShows.isClosed()) {
                try {
                if(cursorShows.moveToFirst()) {
                    while (!cursorShows.isAfterLast()) {
                        PodcastShow item = PodcastShow.Companion.newInstance(cursorShows);
                        if (item != null) {
                            hpSubscribedShows.add(item);
                        }
                        cursorShows.moveToNext();
                    }
                }
                } finally {
                    cursorShows.close();
                }
            }
        } catch (Exception e2) {
            AppUtils.logError(e2);
        }

        List<PodcastEpisode> hpLatestEpisodes = new ArrayList<>();
        Context appContextEpisodes = getApplicationContext();
        try {
            Cursor cursor = null;
            ContentResolver cr = appContextEpisodes != null ? appContextEpisodes.getContentResolver() : null;
            if (cr != null) {
                // The sort string carries a LIMIT clause, so at most three episodes come back,
                // with the newest publish_timestamp first.
                cursor = cr.query(PodcastUris.contentUri, null, null, null, "publish_timestamp DESC LIMIT 3");
            }
            if(cursor != null && !cursor.isClosed()) {
                try {
                if(cursor.moveToFirst()) {
                    while (cursor.isAfterLast() == false) {
                        PodcastEpisode item = PodcastEpisode.Companion.newInstance(cursor);
                        if (item != null) {
                            // Each episode gets its show title from a separate lookup by show id,
                            // which means one extra query per episode.
                            String showTitle = PodcastEpisodeStore.queryTitle(appContextEpisodes, item.getShowId());
                            item.setShowTitle(showTitle);
                            hpLatestEpisodes.add(item);
                        }
                        cursor.moveToNext();
                    }
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            AppUtils.logError(ex);
        }

        List<PodcastEpisode> startedEpisodes = new ArrayList<>();
        Context appContextTmp = getApplicationContext();
        try {
            Cursor cursor = null;
            ContentResolver cr = appContextTmp != null ? appContextTmp.getContentResolver() : null;
            if (cr != null) {
                // An episode counts as started when at least 20 seconds have been listened and it
                // is under 95 percent done; the five most recently used are kept. Example: 30 s at
                // 40% qualifies, while 10 s or 97% does not.
                String selection = "user_position_seconds >= ? AND user_position_percentage < ?";
                String[] selectionArgs = {"20", "95"};
                cursor = cr.query(PodcastUris.contentUri, null, selection, selectionArgs, "last_use_timestamp DESC LIMIT 5");
            }
            if(cursor != null && !cursor.isClosed()) {
                try {
                if(cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        PodcastEpisode item = PodcastEpisode.Companion.newInstance(cursor);
                        if (item != null) {
                            String showTitle = PodcastEpisodeStore.queryTitle(appContextTmp, item.getShowId());
                            item.setShowTitle(showTitle);
                            startedEpisodes.add(item);
                        }
                        cursor.moveToNext();
                    }
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            AppUtils.logError(ex);
        }

        if(!startedEpisodes.isEmpty()) {
            ArrayList<PodcastEpisode> first = new ArrayList<>();
            ArrayList<PodcastEpisode> second = new ArrayList<>();

            // The most recently used started episode goes alone into the first group, and the
            // remaining ones, up to four, go into the second group.
            PodcastEpisode currentEpisode = startedEpisodes.get(0);
            first.add(currentEpisode);

            // This removal changes startedEpisodes itself, so the latest-episodes block below sees
            // only what is left after it.
            startedEpisodes.remove(0);
            second.addAll(startedEpisodes);
            OtherHpItemObject podcastItemObject = new OtherHpItemObject(null, null, null, null, null, new PodcastOtherHpItemObject(first, second), null,null, null, null, null);
            HPItem podcastHpStartedNewsItem = new HPItem(HPItemType.PODCAST_STARTED_EPISODES, null,null,null,null,null, podcastItemObject);
            hpSectionItems.add(podcastHpStartedNewsItem);
        }

        if(!hpLatestEpisodes.isEmpty()) {
            ArrayList<PodcastEpisode> first = new ArrayList<>();
            ArrayList<PodcastEpisode> second = new ArrayList<>();

            PodcastEpisode currentEpisode = hpLatestEpisodes.get(0);
            first.add(currentEpisode);
            if(hpLatestEpisodes.size() > 1) {
                // This test runs after the removal above, so with exactly one started episode the
                // list is already empty. Example: with started [A] or none, latest [X,Y,Z] gives
                // first [X,Y] and second [Z]; with started [A,B] it gives first [X] and second
                // [Y,Z].
                if(!startedEpisodes.isEmpty()) {
                    second.add(hpLatestEpisodes.get(1));
                } else {
                    first.add(hpLatestEpisodes.get(1));
                }
            }
            if(hpLatestEpisodes.size() > 2) {
                second.add(hpLatestEpisodes.get(2));
            }

            OtherHpItemObject podcastItemObject = new OtherHpItemObject(null, null, null, null, null, new PodcastOtherHpItemObject(first, second), null,null, null, null, null);
            HPItem podcastHpNewsItem = new HPItem(HPItemType.PODCAST_LATEST_EPISODES, null,null,null,null,null, podcastItemObject);
            hpSectionItems.add(podcastHpNewsItem);
        }

        if (!hpSubscribedShows.isEmpty()) {
            if (hpSubscribedShows.size() > 1) {
                // ListSorter.sort with selector 8 is called only when there are two or more
                // subscribed shows; a single show is left as is.
                ItemSelector hpPodcastShowSelector = new ItemSelector(8);
                ListSorter.sort(hpPodcastShowSelector, hpSubscribedShows);
            }

            OtherHpItemObject podcastSubscribedShowsItemObject = new OtherHpItemObject(null, null, null, null, null, new PodcastOtherHpItemObject(null, null, hpSubscribedShows), null,null, null, null, null);
            HPItem podcastHpSubscribedShowsItem = new HPItem(HPItemType.PODCAST_SUBSCRIBED_SHOWS, null,null,null,null,null, podcastSubscribedShowsItemObject);
            hpSectionItems.add(podcastHpSubscribedShowsItem);
        }

        if (!hpFollowedShows.isEmpty()) {
            if (hpFollowedShows.size() > 1) {
                // The list of all shows is handed to ListSorter.sort with selector 9 only when it
                // holds two or more shows.
                ItemSelector hpPodcastShowSelector = new ItemSelector(9);
                ListSorter.sort(hpPodcastShowSelector, hpFollowedShows);
            }

            // The list of all shows gets a titled header row first, then line rows of showInLine
            // shows each.
            String title = getApplicationContext().getString(R.string.podcast_shows_all_header);
            HPItem podcastHpFollowedShowsItem = new HPItem(HPItemType.PODCAST_SHOW_HEADER, null,null, title,null,null, null);
            hpSectionItems.add(podcastHpFollowedShowsItem);

            // Line width is 4 when AppConstants.debugEnabled is set and 3 otherwise. Example: 7
            // shows at width 3 open lines at idx 0, 3 and 6, giving lines of 3, 3 and 1 shows.
            int showInLine = AppConstants.debugEnabled ? 4 : 3;
            int idx = 0;
            OtherHpItemObject podcastShowsItemObject;
            for (PodcastShow show : hpFollowedShows) {
                // A new line item with an empty show list is appended whenever idx is a multiple
                // of showInLine, before the current show is placed into it.
                if(idx % showInLine == 0) {
                    podcastShowsItemObject = new OtherHpItemObject(null, null, null, null, null, new PodcastOtherHpItemObject(null, null, new ArrayList<>()), null,null, null, null, null);
                    podcastHpFollowedShowsItem = new HPItem(HPItemType.PODCAST_SHOWS_LINE, null, null, null,null,null, podcastShowsItemObject);
                    hpSectionItems.add(podcastHpFollowedShowsItem);
                }

                // The show goes into the item that ViewFinder.subListFrom(1, hpSectionItems)
                // returns, cast to HPItem; a null object, podcast or show list on that item drops
                // the show without any error.
                HPItem item = (HPItem) ViewFinder.subListFrom(1, hpSectionItems);
                OtherHpItemObject itemObject = item.getOtherHpItemObject();
                if (itemObject != null) {
                    PodcastOtherHpItemObject podcast = itemObject.getPodcast();
                    if (podcast != null) {
                        List<PodcastShow> itemPodcastShows = podcast.getShows();
                        if(itemPodcastShows != null) {
                            itemPodcastShows.add(show);
                        }
                    }
                }
                idx++;
            }
        }

        Context context = getApplicationContext();
        // Requires the application context to be LeFenbelixApplication; any other type makes this
        // cast throw.
        LeFenbelixApplication application = (LeFenbelixApplication) ((DatabaseProvider) context);
        // Opens a writable database through ReaderDatabase.taskExecutor, using the application
        // from the cast above.
        SQLiteDatabase rdb = ReaderDatabase.taskExecutor.create(application).getWritableDatabase();

        Context applicationContext = getApplicationContext();

        // Same section id that GraphQLAllPodcastShowsWorker stamps in NewsCache.cacheMap.
        SectionStore.insertSectionItems(applicationContext, rdb, hpSectionItems, 74110L, new ArrayList<>(), 1);

        // Success is reported even if some queries above failed, because those failures were only
        // logged.
        Result success = Result.success();
        return success;
    }

}
