/*
 * Click listener for a FavouritesFragment. Kind 0 hides the keyboard and then triggers the
 * activity's back action, and any other kind hands the click to the fragment's own onClick.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class OnClickHandler implements View.OnClickListener {
    public final int kind;

    public final FavouritesFragment owner;

    public OnClickHandler(FavouritesFragment favouritesFragment, int i) {
        this.kind = i;
        this.owner = favouritesFragment;
    }

    @Override
    public final void onClick(View view) {
        int finalI = this.kind;
        FavouritesFragment favouritesFragment = this.owner;
        switch (finalI) {
            case 0:
                String[] strArr = FavouritesFragment.FAVOURITE_PROJECTION;
                favouritesFragment.hideKeyboard();
                favouritesFragment.getActivity().onBackPressed();
                break;
            default:
                favouritesFragment.onClick(view);
                break;
        }
    }
}
