package evdarix.milibrisreader;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Opens the database a store runs on, for writing. */
public interface SqliteOpenHelper {
    SupportSQLiteDatabase writableDatabase();
}
