/*
 * Forwards each StatementBinder call directly to a wrapped SQLiteProgram, so indexes follow
 * SQLite's parameter numbering, which starts at 1.
 */
package evdarix.milibrisreader;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramBinder implements StatementBinder {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram program) {
        super();

        this.program = program;
    }

    @Override
    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public final void close() {
        // Closing releases the wrapped program, so the binder must not be used afterwards.
        this.program.close();
    }

    @Override
    public final void bindString(int index, String value) {
        // Fails fast with a NullPointerException on a null string; bindNull is the way to bind SQL
        // NULL.
        value.getClass();
        this.program.bindString(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }
}
