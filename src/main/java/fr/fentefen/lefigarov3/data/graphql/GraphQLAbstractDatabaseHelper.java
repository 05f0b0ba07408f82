package fr.fentefen.lefigarov3.data.graphql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;

/**
 * Base of the GraphQL content database: creates its tables (categories, sections, saved
 * categories, podcasts and articles) from the contract's column lists, adds new columns on
 * upgrade, and lets the concrete helper fill and migrate the data around those steps.
 */
public abstract class GraphQLAbstractDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 16;

    /** The one helper of the process, set by the concrete helper. */
    public static GraphQLAbstractDatabaseHelper sInstance;

    /** Each table: its name, the type of its _id column, and its other columns. */
    private static final Object[][] TABLES = {
            {ArticleDatabaseContract.CategoryEntry.TABLE_NAME, "INTEGER", ArticleDatabaseContract.CategoryEntry.INSTANCE.getCREATE_UPDATE_TABLE()},
            {ArticleDatabaseContract.SectionEntry.TABLE_NAME, "TEXT", ArticleDatabaseContract.SectionEntry.INSTANCE.getCREATE_UPDATE_TABLE()},
            {ArticleDatabaseContract.SavedCategoryEntry.TABLE_NAME, "TEXT", ArticleDatabaseContract.SavedCategoryEntry.INSTANCE.getCREATE_UPDATE_TABLE()},
            {ArticleDatabaseContract.SavedCategoryRelationEntry.TABLE_NAME, "TEXT", ArticleDatabaseContract.SavedCategoryRelationEntry.INSTANCE.getCREATE_UPDATE_TABLE()},
            {ArticleDatabaseContract.PodcastShowEntry.TABLE_NAME, "TEXT", ArticleDatabaseContract.PodcastShowEntry.INSTANCE.getCREATE_UPDATE_TABLE()},
            {ArticleDatabaseContract.PodcastEpisodeEntry.TABLE_NAME, "TEXT", ArticleDatabaseContract.PodcastEpisodeEntry.INSTANCE.getCREATE_UPDATE_TABLE()},
            {ArticleDatabaseContract.ArticleEntry.TABLE_NAME, "TEXT", ArticleDatabaseContract.ArticleEntry.INSTANCE.getCREATE_UPDATE_TABLE()},
    };

    protected GraphQLAbstractDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /** Runs before the tables are upgraded. */
    protected abstract void preOnUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Runs after the tables are upgraded, to migrate their data. */
    protected abstract void postOnUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Runs after the tables are created, to fill them. */
    protected abstract void postOnCreate(SQLiteDatabase db);

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        postOnCreate(db);
    }

    /** Creates the tables that do not exist yet. */
    private static void createTables(SQLiteDatabase db) {
        for (Object[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table[0])
                    .append(" (_id ").append(table[1]).append(" PRIMARY KEY");
            for (String[] column : (String[][]) table[2]) {
                sql.append(", ").append(column[0]).append(' ').append(column[1]);
            }
            db.execSQL(sql.append(");").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        preOnUpgrade(db, oldVersion, newVersion);
        createTables(db);
        for (Object[] table : TABLES) {
            for (String[] column : (String[][]) table[2]) {
                try {
                    db.execSQL("ALTER TABLE " + table[0] + " ADD COLUMN " + column[0] + ' ' + column[1] + ';');
                } catch (Exception ignored) {
                    // The column is already there.
                }
            }
        }
        postOnUpgrade(db, oldVersion, newVersion);
    }
}
