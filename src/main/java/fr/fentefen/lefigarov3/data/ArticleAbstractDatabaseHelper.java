package fr.fentefen.lefigarov3.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The article database of the earlier versions: category, section and article tables, read through
 * {@link ArticleAbstractDatabaseProvider} and by the migrations to the current database.
 */
public abstract class ArticleAbstractDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    /** The one helper of the process, made by the subclass on first use. */
    protected static ArticleAbstractDatabaseHelper sInstance;

    /** An application that hands out this database. */
    public interface ArticleDatabaseInterface {
        ArticleAbstractDatabaseHelper getDatabase();
    }

    private static final String[][] TABLES = {
            {"category", "_id INTEGER PRIMARY KEY, name TEXT NOT NULL DEFAULT '', icon TEXT, color TEXT, parent INTEGER NOT NULL DEFAULT 0,"
                    + " position INTEGER NOT NULL DEFAULT 0, visible INTEGER NOT NULL DEFAULT 1,"
                    + " chosen INTEGER NOT NULL DEFAULT 0, user_position INTEGER NOT NULL DEFAULT 0,"
                    + " is_ma_une INTEGER NOT NULL DEFAULT 0, push_subscribe INTEGER NOT NULL DEFAULT 0,"
                    + " ranking_type TEXT, date_updated INTEGER NOT NULL DEFAULT 0, nexus_article_banner_id TEXT,"
                    + " nexus_article_block_id TEXT, nexus_article_block2_id TEXT, nexus_native_id TEXT,"
                    + " nexus_interstitial_id TEXT, nexus_hp_block_id TEXT, nexus_hp_block2_id TEXT"},
            {"section", "_id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL DEFAULT 0, type TEXT, position INTEGER NOT NULL DEFAULT 0,"
                    + " is_news INTEGER NOT NULL DEFAULT 0, is_not_active INTEGER NOT NULL DEFAULT 0,"
                    + " update_timestamp INTEGER NOT NULL DEFAULT 0, articles TEXT"},
            {"article", "_id TEXT PRIMARY KEY, remote_id TEXT, category_id INTEGER NOT NULL DEFAULT 0, title TEXT, subtitle TEXT, sub_title TEXT,"
                    + " authors TEXT, sections TEXT,"
                    + " url TEXT, type TEXT, source TEXT, label TEXT, importance INTEGER NOT NULL DEFAULT 0,"
                    + " default_image TEXT, medias TEXT, main_qcm TEXT, text TEXT, profile TEXT,"
                    + " date_created INTEGER NOT NULL DEFAULT 0, update_timestamp INTEGER NOT NULL DEFAULT 0,"
                    + " position INTEGER NOT NULL DEFAULT 0, read INTEGER NOT NULL DEFAULT 0,"
                    + " fully_read INTEGER NOT NULL DEFAULT 0, is_news INTEGER NOT NULL DEFAULT 0,"
                    + " is_not_active INTEGER NOT NULL DEFAULT 0, favourite_server_id TEXT DEFAULT '',"
                    + " favourite_timestamp INTEGER NOT NULL DEFAULT 0, restricted INTEGER NOT NULL DEFAULT 0"},
    };

    protected ArticleAbstractDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + " (" + table[1] + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
