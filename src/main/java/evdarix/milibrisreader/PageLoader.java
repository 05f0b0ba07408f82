package evdarix.milibrisreader;

import android.content.Context;

/**
 * Process-wide holder of a database singleton, one kind per index. Index 11 (ReaderDatabase's
 * taskExecutor) opens the GraphQL content database: categories, sections, articles and podcasts,
 * ReaderDatabase's schema 2.
 */
public final class PageLoader {
    public final int index;

    public PageLoader(int index) {
        this.index = index;
    }

    /** The GraphQL content database, opened once a process on the application context. */
    public final ReaderDatabase create(Context context) {
        synchronized (ReaderDatabase.syncLock) {
            if (ReaderDatabase.readerInstance == null) {
                ReaderDatabase.readerInstance = new ReaderDatabase(context.getApplicationContext(),
                        "fenbelix_graphql.db", null, 16, 2);
            }
            return ReaderDatabase.readerInstance;
        }
    }
}
