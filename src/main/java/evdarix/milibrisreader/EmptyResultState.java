package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.R;

/** The search panel when a search gives no article. */
public final class EmptyResultState extends SearchEmptyState {
    public static final EmptyResultState INSTANCE = new EmptyResultState();

    private EmptyResultState() {
        super(android.R.drawable.ic_menu_search, R.string.or_summary_search_empty_title, R.string.or_summary_search_empty_description, false);
    }
}
