package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.R;

/** The search panel when nothing in the issue matches the searched text. */
public final class NotFoundState extends SearchEmptyState {
    public static final NotFoundState INSTANCE = new NotFoundState();

    private NotFoundState() {
        super(android.R.drawable.ic_menu_search, R.string.or_summary_search_not_found_title, null, false);
    }
}
