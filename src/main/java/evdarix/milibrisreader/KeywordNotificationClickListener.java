package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Notification toggle of a keyword page's main keyword.
 */
public final class KeywordNotificationClickListener implements View.OnClickListener {

    private final HPFragment fragment;
    private final View view;
    private final KeywordFirstItem item;

    public KeywordNotificationClickListener(HPFragment fragment, View view, KeywordFirstItem item) {
        this.fragment = fragment;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HPFragment.onKeywordSubscribeClick(fragment, view, item, v);
    }
}
