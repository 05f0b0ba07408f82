package evdarix.milibrisreader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * The platform open helper behind a {@link LazyDatabaseHandle}: it hands every life-cycle event
 * to the handle's callback, with the database wrapped once per connection in the holder given.
 */
public final class DatabaseSession extends SQLiteOpenHelper {
    private final CrossLinkCallback dbRef;
    private final VoteResponseCallback callback;

    public DatabaseSession(Context context, String name, CrossLinkCallback dbRef, VoteResponseCallback callback, boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.version);
        this.dbRef = dbRef;
        this.callback = callback;
    }

    private FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
        Object held = dbRef.future;
        if (!(held instanceof FrameworkSQLiteDatabase) || !((FrameworkSQLiteDatabase) held).isDelegate(db)) {
            held = new FrameworkSQLiteDatabase(db);
            dbRef.future = held;
        }
        return (FrameworkSQLiteDatabase) held;
    }

    public SessionHandle openSession(boolean writable) {
        SQLiteDatabase db = writable ? getWritableDatabase() : getReadableDatabase();
        return new SessionHandle(wrap(db));
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        callback.onConfigure(wrap(db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onDowngrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(wrap(db));
    }

    @Override
    public synchronized void close() {
        super.close();
        dbRef.future = null;
    }
}
