package fr.fentefen.lefigarov3.data;

/** The app's provider for the category, section and article tables of fenbelix.db. */
public class ArticleDatabaseProvider extends ArticleAbstractDatabaseProvider {
    @Override
    public boolean onCreate() {
        mOpenHelper = ArticleDatabaseHelper.getInstance(getContext());
        return true;
    }
}
