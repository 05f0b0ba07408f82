package evdarix.milibrisreader;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** An open database as a {@link LazyDatabaseHandle} hands it out. */
public final class SessionHandle {
    public final SupportSQLiteDatabase database;

    public SessionHandle(SupportSQLiteDatabase database) {
        this.database = database;
    }
}
