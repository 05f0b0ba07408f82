package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.R;

/** The search panel while a search runs. */
public final class LoadingState extends SearchEmptyState {
    public static final LoadingState INSTANCE = new LoadingState();

    private LoadingState() {
        super(android.R.drawable.ic_popup_sync, R.string.or_summary_search_loading, null, false);
    }
}
