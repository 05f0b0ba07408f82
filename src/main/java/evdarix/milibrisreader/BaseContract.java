package evdarix.milibrisreader;

import android.net.Uri;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/**
 * Base content URI of the app's article provider, under which each table's URI is built.
 */
public abstract class BaseContract {
    public static final Uri BASE_URI = ArticleDatabaseContract.INSTANCE.getBASE_CONTENT_URI();
}
