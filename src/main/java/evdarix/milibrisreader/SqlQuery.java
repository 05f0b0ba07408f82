package evdarix.milibrisreader;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/** A database query with up to argCount values bound to its "?" arguments (1-based). */
public final class SqlQuery implements SupportSQLiteQuery {
    public final String sql;
    private final Object[] bindings;

    private SqlQuery(int argCount, String sql) {
        this.sql = sql;
        this.bindings = new Object[argCount + 1];
    }

    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(argCount, sql);
    }

    public void bindString(int index, String value) {
        this.bindings[index] = value;
    }

    public void bindLong(int index, long value) {
        this.bindings[index] = value;
    }

    public void bindNull(int index) {
        this.bindings[index] = null;
    }

    /** Drops the bound values; the query is not used after this. */
    public void release() {
        java.util.Arrays.fill(this.bindings, null);
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public int getArgCount() {
        return this.bindings.length - 1;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i < this.bindings.length; i++) {
            Object value = this.bindings[i];
            if (value == null) {
                program.bindNull(i);
            } else if (value instanceof Long) {
                program.bindLong(i, (Long) value);
            } else {
                program.bindString(i, value.toString());
            }
        }
    }
}
