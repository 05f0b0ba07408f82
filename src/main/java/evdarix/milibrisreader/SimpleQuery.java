package evdarix.milibrisreader;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/** A query with its SQL and the values bound to its arguments, in order. */
public final class SimpleQuery implements SupportSQLiteQuery {
    public final int kind;
    public final boolean readOnly;
    private final SimpleSQLiteQuery query;

    public SimpleQuery(int kind, String sql, Object[] bindArgs, boolean readOnly) {
        this.kind = kind;
        this.readOnly = readOnly;
        this.query = new SimpleSQLiteQuery(sql, bindArgs);
    }

    @Override
    public String getSql() {
        return this.query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        this.query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return this.query.getArgCount();
    }
}
