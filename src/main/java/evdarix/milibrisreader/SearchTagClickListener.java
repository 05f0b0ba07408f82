package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * A hot tag under the search field: searches for it.
 */
public final class SearchTagClickListener implements View.OnClickListener {

    private final HPFragment fragment;
    private final String tag;

    public SearchTagClickListener(HPFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        HPFragment.onSearchSentenceClick(fragment, tag, v);
    }
}
