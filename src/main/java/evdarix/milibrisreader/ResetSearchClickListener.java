package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SearchSentence;

/**
 * "New search" of the no-result view: empties the parent's search field.
 */
public final class ResetSearchClickListener implements View.OnClickListener {

    private final HPFragment fragment;

    public ResetSearchClickListener(HPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((SearchSentence) fragment.getParentFragment()).setSearchSentence("");
    }
}
