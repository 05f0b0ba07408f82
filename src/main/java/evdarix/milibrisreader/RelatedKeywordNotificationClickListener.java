package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Notification toggle of a related keyword on a keyword page.
 */
public final class RelatedKeywordNotificationClickListener implements View.OnClickListener {

    private final HPFragment fragment;
    private final View view;
    private final Keyword keyword;

    public RelatedKeywordNotificationClickListener(HPFragment fragment, View view, Keyword keyword) {
        this.fragment = fragment;
        this.view = view;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        HPFragment.onKeywordNotificationClick(fragment, view, keyword, v);
    }
}
