package evdarix.milibrisreader;

import android.net.Uri;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/** The root of the app's content provider: observers of any of its tables hear changes to it. */
public final class ContentContract {
    public static final Uri BASE_URI = ArticleDatabaseContract.INSTANCE.getBASE_CONTENT_URI();
    public static final Uri CONTENT_URI = BASE_URI;

    private ContentContract() {
    }
}
