/*
 * Looks up the system id row for one work spec id and generation, using a Room query on the
 * implementation's database.
 */
package evdarix.milibrisreader;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.SystemIdInfo;

public interface SystemIdInfoDao {
    default SystemIdInfo getSystemIdInfo(WorkSpecKey id) {
        String str = id.workSpecId;
        int i = id.generation;
        SystemIdInfoDao_Impl systemIdInfoDao_Impl = (SystemIdInfoDao_Impl) this;
        // Both key parts are bound as query arguments, with the generation bound as a long.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        statement.bindString(1, str);
        statement.bindLong(2, i);
        RoomDatabase database = (WorkDatabase_Impl) systemIdInfoDao_Impl.database;
        database.assertNotSuspendingTransaction();
        SystemIdInfo systemIdInfo = null;
        Cursor cursor = database.query(statement, null);
        try {
            int workSpecIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id");
            int generationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "generation");
            int systemIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "system_id");
            // Only the first row is read, and an empty result returns null.
            if (cursor.moveToFirst()) {
                systemIdInfo = new SystemIdInfo(cursor.getString(workSpecIdIndex), cursor.getInt(generationIndex), cursor.getInt(systemIdIndex));
            }
            return systemIdInfo;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
