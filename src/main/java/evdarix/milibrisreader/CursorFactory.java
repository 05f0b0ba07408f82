/*
 * Cursor factory for SQLite queries that hands each query, wrapped as an SQLiteProgramWrapper, to
 * a listener. It then builds a standard SQLiteCursor from the driver, the edit table and the
 * query.
 */
package evdarix.milibrisreader;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class CursorFactory extends BaseFunction implements QuadFunction {
    public final ProgramListener listener;

    public CursorFactory(ProgramListener listener) {
        super(4);
        this.listener = listener;
    }

    @Override
    public final Object apply(Object database, Object driver, Object editTable, Object query) {
        SQLiteCursorDriver cursorDriver = (SQLiteCursorDriver) driver;
        String table = (String) editTable;
        SQLiteQuery sqliteQuery = (SQLiteQuery) query;
        // A null query fails with NullPointerException before the listener is called or any cursor
        // is created.
        SQLiteProgramWrapper program = new SQLiteProgramWrapper(Objects.requireNonNull(sqliteQuery));
        this.listener.onProgram(program);
        return new SQLiteCursor(cursorDriver, table, sqliteQuery);
    }
}
