package evdarix.milibrisreader;

import android.net.Uri;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/**
 * The saved-articles table of the app's content provider: its URIs and column definitions.
 */
public final class ArticleColumns {
    public static final Uri CONTENT_URI = ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI();

    /** Each row is {column name, SQL type clause}, without the _id column. */
    public static final String[][] columns = ArticleDatabaseContract.ArticleEntry.INSTANCE.getCREATE_UPDATE_TABLE();

    private ArticleColumns() {
    }

    public static Uri buildArticleUri(String id) {
        return ArticleDatabaseContract.ArticleEntry.INSTANCE.buildArticleUri(id);
    }

    public static Uri buildUrlUri(String url) {
        return ArticleDatabaseContract.ArticleEntry.INSTANCE.buildArticleUrl(url);
    }
}
