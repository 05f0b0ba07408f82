/*
 * A content provider whose startup builds its dbHelper through the shared PageLoader held in
 * ReaderDatabase.taskExecutor, using the provider's Context.
 */
package fr.fentefen.lefigarov3.data;

import android.content.Context;

import java.util.Objects;

import evdarix.milibrisreader.BaseContentProvider;
import evdarix.milibrisreader.PageLoader;
import evdarix.milibrisreader.ReaderDatabase;

public final class GraphQLDatabaseProvider extends BaseContentProvider {
    @Override
    public final boolean onCreate() {
        // Without a Context, dbHelper is left unset, yet onCreate still reports success by
        // returning true.
        if (getContext() != null) {
            PageLoader pageLoader = ReaderDatabase.taskExecutor;
            Context context = getContext();
            Objects.requireNonNull(context);
            dbHelper = pageLoader.create(context);
        }
        return true;
    }
}
