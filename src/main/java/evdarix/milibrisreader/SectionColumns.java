package evdarix.milibrisreader;

import android.net.Uri;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/** Contract of the section table of the content provider: its URIs and columns. */
public final class SectionColumns {
    public static final Uri CONTENT_URI = ArticleDatabaseContract.SectionEntry.INSTANCE.getCONTENT_URI();
    /** Name and SQL type of each column after the row id, in table order. */
    public static final String[][] columns = ArticleDatabaseContract.SectionEntry.INSTANCE.getCREATE_UPDATE_TABLE();

    private SectionColumns() {
    }

    /** URI of the sections of one category: section/category/{categoryId}. */
    public static Uri buildSectionUri(long categoryId) {
        return ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(categoryId);
    }
}
