package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Star toggle of a keyword page's main keyword: adds the person to, or removes it from, the
 * followed stars and shows the new state.
 */
public final class KeywordStarClickListener implements View.OnClickListener {

    private final HPFragment fragment;
    private final View view;
    private final KeywordFirstItem item;

    public KeywordStarClickListener(HPFragment fragment, View view, KeywordFirstItem item) {
        this.fragment = fragment;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        boolean subscribe = !UtilsBase.isKeywordSubscribed(fragment.getActivity(), false, item.getMainKeyword().getId());
        UtilsBase.handleKeywordSubscription(fragment.getActivity(), false, subscribe, item.getMainKeyword(), false);
        view.findViewById(R.id.keyword_star_layout).findViewById(R.id.checkbox_background).setSelected(subscribe);
    }
}
