package consent.data.local.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valnozo.appconsentlibrary.model.Location;

import consent.data.local.dao.LocationDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link LocationDao} over the `Location` table.
 */
public final class LocationDao_Impl implements LocationDao {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LocationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `Location` (`id`,`idfa`,`latitude`,`longitude`,`timestamp`,`altitude`,`accuracy`,`bearing`,`speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Location value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getIdfa());
                stmt.bindDouble(3, value.getLatitude());
                stmt.bindDouble(4, value.getLongitude());
                stmt.bindLong(5, value.getTimestamp());
                stmt.bindDouble(6, value.getAltitude());
                stmt.bindDouble(7, value.getAccuracy());
                stmt.bindDouble(8, value.getBearing());
                stmt.bindDouble(9, value.getSpeed());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Location";
            }
        };
    }

    @Override
    public long insert(Location location) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long id = __insertionAdapterOfLocation.insertAndReturnId(location);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Location> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Location ORDER BY timestamp", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int idfa = CursorUtil.getColumnIndexOrThrow(cursor, "idfa");
            int latitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int altitude = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int accuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int bearing = CursorUtil.getColumnIndexOrThrow(cursor, "bearing");
            int speed = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            List<Location> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Location(cursor.getLong(id), cursor.getString(idfa), cursor.getDouble(latitude),
                        cursor.getDouble(longitude), cursor.getLong(timestamp), cursor.getDouble(altitude),
                        cursor.getFloat(accuracy), cursor.getFloat(bearing), cursor.getFloat(speed)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }
}
