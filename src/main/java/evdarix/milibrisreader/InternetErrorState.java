package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.R;

/** The search panel when a search failed for want of a connection; a retry is offered. */
public final class InternetErrorState extends SearchEmptyState {
    public static final InternetErrorState INSTANCE = new InternetErrorState();

    private InternetErrorState() {
        super(android.R.drawable.stat_notify_error, R.string.network_no_connection, null, true);
    }
}
