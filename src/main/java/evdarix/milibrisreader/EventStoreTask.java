/*
 * Runs one of two SQLite jobs on an EventStore, chosen by kind. Kind 0 reads the dropped-event
 * counters into a MetricsSnapshot. Any other kind records events older than the configured age as
 * dropped and then deletes them. Both jobs run in a transaction that is marked successful only if
 * no step throws, so a failure rolls back the whole job.
 */
package evdarix.milibrisreader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask implements ResultSupplier {
    public final int kind;
    public final EventStore store;

    public EventStoreTask(EventStore eventStore, int kind) {
        this.kind = kind;
        this.store = eventStore;
    }

    @Override // evdarix.milibrisreader.ResultSupplier
    public final Object get() {
        int kind = this.kind;
        EventStore eventStore = this.store;
        switch (kind) {
            // The builder starts with an empty namespace and entry list. CursorCallback(19) gets
            // the store, an empty map and the builder, and its result is cast to MetricsSnapshot.
            case 0: {
                MetricsSnapshotBuilder builder = new MetricsSnapshotBuilder();
                builder.period = null;
                builder.entries = new ArrayList<>();
                builder.totals = null;
                builder.namespace = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                MetricsSnapshot snapshot;
                try {
                    snapshot = (MetricsSnapshot) EventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new CursorCallback(19, eventStore, map, builder));
                    // This line is reached only when the query and callback return normally.
                    // Without it, endTransaction in the finally block rolls back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return snapshot;
            }
            default: {
                // Records and deletes events older than the configured maximum age.
                long cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                int delete;
                try {
                    // The same argument array feeds both the SELECT and the DELETE, so both see
                    // the same cutoff.
                    String[] args = {String.valueOf(cutoff)};
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        // There is one row per transport_name, and each row reports its count
                        // under MESSAGE_TOO_OLD.
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            eventStore.recordDroppedEvent(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close();
                    }
                    // The delete runs after the counts are read, inside the same transaction.
                    delete = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The number of deleted rows is returned boxed as the task result.
                return delete;
            }
        }
    }
}
