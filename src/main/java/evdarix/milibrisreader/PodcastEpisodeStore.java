/*
 * Persists podcast episodes and playback positions in the app's SQLite database and reads show
 * titles through the content resolver. saveEpisodes first copies any stored playback state onto
 * the incoming episodes, then upserts them in one transaction, prunes stale unplayed rows on the
 * first page and notifies observers. saveUserPosition updates one episode's position and last-use
 * time, and queryTitle reads one title. Failures inside their query and write blocks are logged,
 * not thrown.
 */
package evdarix.milibrisreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public abstract class PodcastEpisodeStore {
    public static void saveEpisodes(int offset, Context context, String showId, List<PodcastEpisode> list) {
        // Returns without writing on a null context, a null or empty list, or an application
        // context that is not a LeFenbelixApplication.
        if (context == null || list == null || list.isEmpty() || !(context.getApplicationContext() instanceof LeFenbelixApplication)) {
            return;
        }
        LeFenbelixApplication leFenbelixApplication = (LeFenbelixApplication) context.getApplicationContext();
        Cursor cursor = null;
        SQLiteDatabase writableDatabase = ReaderDatabase.taskExecutor.create(leFenbelixApplication).getWritableDatabase();
        if (writableDatabase == null) {
            return;
        }
        // Carry the stored playback state over to the incoming episodes.
        Iterator<PodcastEpisode> it = list.iterator();
        while (it.hasNext()) {
            PodcastEpisode podcastEpisode = it.next();
            try {
                // Each episode is looked up by slug. With no row the episode stays as it came, and
                // null columns become 0. A non-numeric value throws and is logged, which can leave
                // the fields set before it in place.
                cursor = context.getContentResolver().query(PodcastEpisodeContract.buildEpisodeUri(podcastEpisode.getSlug()), new String[]{"last_use_timestamp", "url", "user_position_percentage", "user_position_seconds"}, null, null, null);
                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                    Hashtable<String, String> cursorToMap = AppUtils.cursorToMap(cursor);
                    String percentage = cursorToMap.get("user_position_percentage");
                    podcastEpisode.setUserPositionInPercentage(percentage != null ? Integer.parseInt(percentage) : 0);
                    String seconds = cursorToMap.get("user_position_seconds");
                    podcastEpisode.setUserPositionInSeconds(seconds != null ? Integer.parseInt(seconds) : 0);
                    String timestamp = cursorToMap.get("last_use_timestamp");
                    podcastEpisode.setLastUseTimestamp(timestamp != null ? Long.parseLong(timestamp) : 0L);
                    if (cursorToMap.get("url") != null && cursorToMap.get("url").length() > 0) {
                        podcastEpisode.setUrl(cursorToMap.get("url"));
                    }
                }
            } catch (Exception e) {
                AppUtils.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // One timestamp is shared by every row in this batch, so the later delete can compare
        // stored rows against this batch's time.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Positions continue from the page offset and start at 1: offset 20 writes 21, 22 and
            // so on.
            int position = offset + 1;
            writableDatabase.beginTransaction();
            Iterator<PodcastEpisode> it2 = list.iterator();
            while (it2.hasNext()) {
                // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row with the same key
                // is replaced by the new values.
                writableDatabase.insertWithOnConflict("podcast_episode", "_id", it2.next().getContentValues(position, currentTimeMillis, showId), 5);
                position++;
            }
            // On the first page, drop this show's older episodes that were never played.
            if (offset == 0 && showId != null && showId.length() > 0) {
                // Paging calls with an offset above 0, or calls without a show id, never prune.
                writableDatabase.delete("podcast_episode", "update_timestamp < ? AND show_id = ? AND last_use_timestamp =  ?", new String[]{String.valueOf(currentTimeMillis), showId, "0"});
            }
            writableDatabase.setTransactionSuccessful();
            if (showId != null && showId.length() > 0) {
                // Observers of the show URI are notified, or observers of the whole episode URI
                // when there is no show id.
                context.getContentResolver().notifyChange(PodcastEpisodeContract.buildShowUri(showId), null);
            } else {
                context.getContentResolver().notifyChange(PodcastEpisodeContract.contentUri, null);
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; an exception
            // before that rolls back every insert and the delete.
            writableDatabase.endTransaction();
        }
    }

    public static String queryTitle(Context context, String id) {
        // Returns the first row's title, or null for a null context, an empty id, no row or a
        // query error.
        if (context != null && id != null && id.length() > 0) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(PodcastShowColumns.buildUri(id), new String[]{"title"}, null, null, null);
                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                AppUtils.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static void saveUserPosition(Context context, String episodeId, int positionSeconds, int positionPercentage) {
        // Seconds must be non-negative and the percentage within 0 to 100; a value such as 101 is
        // ignored without any write.
        if (context == null || episodeId == null || episodeId.length() <= 0 || positionSeconds < 0 || positionPercentage < 0 || positionPercentage > 100 || !(context.getApplicationContext() instanceof LeFenbelixApplication)) {
            return;
        }
        SQLiteDatabase writableDatabase = ReaderDatabase.taskExecutor.create((LeFenbelixApplication) context.getApplicationContext()).getWritableDatabase();
        if (writableDatabase != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_position_seconds", Integer.valueOf(positionSeconds));
            contentValues.put("user_position_percentage", Integer.valueOf(positionPercentage));
            // Setting last_use_timestamp keeps this episode out of the unplayed-episode prune in
            // saveEpisodes.
            contentValues.put("last_use_timestamp", Long.valueOf(System.currentTimeMillis()));
            try {
                // An unknown id updates no rows and raises no error.
                writableDatabase.update("podcast_episode", contentValues, "_id = ?", new String[]{episodeId});
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }
    }
}
