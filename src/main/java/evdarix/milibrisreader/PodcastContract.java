package evdarix.milibrisreader;

import android.net.Uri;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/**
 * The podcast shows table of the app's content provider: the URI of one show.
 */
public final class PodcastContract {

    private PodcastContract() {
    }

    public static Uri buildShowUri(String slug) {
        return ArticleDatabaseContract.PodcastShowEntry.INSTANCE.buildPodcastShowUri(slug);
    }
}
