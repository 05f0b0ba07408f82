package evdarix.milibrisreader;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

/**
 * A platform SQLite program seen as a support program, so a query can bind its arguments to it.
 */
public final class SQLiteProgramWrapper extends FrameworkSQLiteProgram {
    public SQLiteProgramWrapper(SQLiteProgram program) {
        super(program);
    }
}
