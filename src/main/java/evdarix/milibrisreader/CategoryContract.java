package evdarix.milibrisreader;

import android.net.Uri;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/**
 * The categories table of the app's content provider: its URI and column definitions.
 */
public final class CategoryContract {
    public static final Uri CONTENT_URI = ArticleDatabaseContract.CategoryEntry.INSTANCE.getCONTENT_URI();

    /** Each row is {column name, SQL type clause}, without the _id column. */
    public static final String[][] columns = ArticleDatabaseContract.CategoryEntry.INSTANCE.getCREATE_UPDATE_TABLE();

    private CategoryContract() {
    }
}
