package evdarix.milibrisreader;

import android.net.Uri;

/** Contract of the podcast show table of the content provider: its URIs and columns. */
public final class PodcastShowColumns {
    public static final String AUTHORITY = "fr.fentefen.lefigarov3_graphql";
    public static final String PATH = "podcast_show";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY).buildUpon().appendPath(PATH).build();
    public static final Uri contentUri = CONTENT_URI;
    /** Name and SQL type of each column after the row id, in table order. */
    public static final String[][] columns = {
            {"title", "TEXT"},
            {"description", "TEXT"},
            {"photo", "TEXT"},
            {"number_of_episodes", "INTEGER"},
            {"last_episode_date", "INTEGER"},
            {"is_subscirbed", "INTEGER"},
            {"position", "INTEGER"},
            {"last_use_timestamp", "INTEGER"},
            {"last_download_timestamp", "INTEGER"},
            {"update_timestamp", "INTEGER"}
    };

    private PodcastShowColumns() {
    }

    /** URI of one show: podcast_show/{slug}. */
    public static Uri buildUri(String slug) {
        return CONTENT_URI.buildUpon().appendPath(slug).build();
    }

    public static Uri buildShowUri(String slug) {
        return buildUri(slug);
    }

    public static Uri showUri(String slug) {
        return buildUri(slug);
    }

    public static Uri contentUri(String slug) {
        return buildUri(slug);
    }
}
