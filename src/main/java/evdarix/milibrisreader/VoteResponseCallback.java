package evdarix.milibrisreader;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What a database handle does when its database is created, opened or changes version: the
 * library's open-helper callback, for the schema version it was made with.
 */
public abstract class VoteResponseCallback extends SupportSQLiteOpenHelper.Callback {
    public VoteResponseCallback(int version) {
        super(version);
    }
}
