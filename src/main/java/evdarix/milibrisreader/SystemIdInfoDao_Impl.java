package evdarix.milibrisreader;

import androidx.room.RoomDatabase;

/** Reads the system ids of work specs from the work database. */
public final class SystemIdInfoDao_Impl implements SystemIdInfoDao {
    public final RoomDatabase database;

    public SystemIdInfoDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
