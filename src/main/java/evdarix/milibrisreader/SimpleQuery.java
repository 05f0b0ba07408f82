package evdarix.milibrisreader;

import androidx.sqlite.db.SimpleSQLiteQuery;

/** A query with its SQL and the values bound to its arguments, in order. */
public final class SimpleQuery extends SimpleSQLiteQuery {
    public final int kind;
    public final boolean readOnly;

    public SimpleQuery(int kind, String sql, Object[] bindArgs, boolean readOnly) {
        super(sql, bindArgs);
        this.kind = kind;
        this.readOnly = readOnly;
    }
}
