package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Opens the page of a related keyword.
 */
public final class RelatedKeywordClickListener implements View.OnClickListener {

    private final HPFragment fragment;
    private final Keyword keyword;

    public RelatedKeywordClickListener(HPFragment fragment, Keyword keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        HPFragment.onKeywordClick(fragment, keyword, v);
    }
}
