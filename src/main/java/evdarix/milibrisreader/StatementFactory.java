package evdarix.milibrisreader;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** A statement of a Room database compiled from its query, shared between calls. */
public abstract class StatementFactory extends SharedSQLiteStatement {
    public final RoomDatabase database;

    public StatementFactory(RoomDatabase database) {
        super(database);
        this.database = database;
    }

    @Override
    public abstract String createQuery();
}
