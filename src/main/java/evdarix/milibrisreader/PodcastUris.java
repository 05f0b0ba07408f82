/*
 * Builds content URIs for podcast episodes under ContentContract.BASE_URI plus "podcast_episode",
 * and lists the episode table's columns. Both builders reject a null id up front, because calling
 * getClass() on null throws NullPointerException.
 */
package evdarix.milibrisreader;

import android.net.Uri;

public abstract class PodcastUris {
    public static final Uri contentUri;
    /**
     * Each pair is a column name followed by its SQL definition. Title and show_id are required
     * text; every other column defaults to empty text or 0.
     */
    public static final String[][] columns = {new String[]{"title", "TEXT NOT NULL DEFAULT ''"}, new String[]{"description", "TEXT DEFAULT ''"}, new String[]{"photo", "TEXT DEFAULT ''"}, new String[]{"url", "TEXT DEFAULT ''"}, new String[]{"duration", "INTEGER DEFAULT 0"}, new String[]{"publish_timestamp", "INTEGER DEFAULT 0"}, new String[]{"update_timestamp", "INTEGER DEFAULT 0"}, new String[]{"last_use_timestamp", "INTEGER DEFAULT 0"}, new String[]{"position", "INTEGER DEFAULT 0"}, new String[]{"user_position_seconds", "INTEGER DEFAULT 0"}, new String[]{"user_position_percentage", "INTEGER DEFAULT 0"}, new String[]{"show_id", "TEXT NOT NULL DEFAULT ''"}};

    static {
        Uri uri = ContentContract.BASE_URI;
        contentUri = uri.buildUpon().appendPath("podcast_episode").build();
    }

    public static Uri buildEpisodeUri(String str) {
        str.getClass();
        Uri uri = contentUri.buildUpon().appendPath(str).build();
        uri.getClass();
        return uri;
    }

    public static Uri buildShowUri(String str) {
        str.getClass();
        // Show URIs are nested under the episode path, which gives
        // .../podcast_episode/podcast_show/<id>.
        Uri uri = contentUri.buildUpon().appendPath("podcast_show").appendPath(str).build();
        uri.getClass();
        return uri;
    }
}
