package evdarix.milibrisreader;

import android.view.View;

/**
 * The clear button of the favourites' search field: handled by the favourites screen, which
 * empties the field and hides the keyboard.
 */
public final class SearchClearClickListener implements View.OnClickListener {
    public final FavouritesFragment fragment;
    public final int kind;

    public SearchClearClickListener(FavouritesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClick(view);
    }
}
