package evdarix.milibrisreader;

import android.net.Uri;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/** Contract of the saved_category table of the content provider: its URI and columns. */
public final class SavedCategoryColumns {
    public static final Uri CONTENT_URI = ArticleDatabaseContract.SavedCategoryEntry.INSTANCE.getCONTENT_URI();
    /** Name and SQL type of each column after the row id, in table order. */
    public static final String[][] columns = ArticleDatabaseContract.SavedCategoryEntry.INSTANCE.getCREATE_UPDATE_TABLE();

    private SavedCategoryColumns() {
    }
}
