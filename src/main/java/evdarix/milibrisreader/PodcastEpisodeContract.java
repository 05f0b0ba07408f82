package evdarix.milibrisreader;

import android.net.Uri;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/** Contract of the podcast episode table of the content provider: its URIs and columns. */
public final class PodcastEpisodeContract {
    public static final Uri contentUri = Uri.parse("content://" + PodcastShowColumns.AUTHORITY).buildUpon().appendPath("podcast_episode").build();
    public static final String[][] columns = ArticleDatabaseContract.PodcastEpisodeEntry.INSTANCE.getCREATE_UPDATE_TABLE();

    private PodcastEpisodeContract() {
    }

    /** URI of one episode: podcast_episode/{id}. */
    public static Uri buildEpisodeUri(String episodeId) {
        return contentUri.buildUpon().appendPath(episodeId).build();
    }

    /** URI of the episodes of one show: podcast_episode/podcast_show/{slug}. */
    public static Uri buildShowUri(String showSlug) {
        return contentUri.buildUpon().appendPath(PodcastShowColumns.PATH).appendPath(showSlug).build();
    }
}
