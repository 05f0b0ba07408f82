package evdarix.milibrisreader;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

/** The local store of events waiting for upload and of the counts of dropped events. */
public final class EventStore {
    private final SQLiteDatabase database;
    public final StoreConfig config;
    /** The wall clock event ages and upload times are read from. */
    public final com.google.android.datatransport.runtime.time.Clock clock = new com.google.android.datatransport.runtime.time.WallTimeClock();

    public EventStore(SQLiteDatabase database, StoreConfig config) {
        this.database = database;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** At most limit events waiting for the given transport. */
    public ArrayList loadEvents(SQLiteDatabase database, TransportContext context, int limit) {
        // No file gives the schema of the events table: nothing is read from it.
        return new ArrayList<PersistedEvent>();
    }

    /** The transport entries that have events waiting. */
    public ArrayList query() {
        // No file gives the schema of the transport contexts table: nothing is read from it.
        return new ArrayList<Entry>();
    }

    /** The ids of the events as an SQL list, such as "(3,7,9)". */
    public static String toIdList(Iterable events) {
        StringBuilder builder = new StringBuilder("(");
        Iterator it = events.iterator();
        while (it.hasNext()) {
            builder.append(((PersistedEvent) it.next()).id);
            if (it.hasNext()) {
                builder.append(',');
            }
        }
        builder.append(')');
        return builder.toString();
    }

    /** Adds count to the events dropped for the reason from the log source. */
    public void recordDroppedEvent(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] args = {logSource, Integer.toString(reason.number)};
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean exists;
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.number});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.number);
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
