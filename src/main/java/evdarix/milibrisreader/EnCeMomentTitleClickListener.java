package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * A link of the "en ce moment" block: opens it.
 */
public final class EnCeMomentTitleClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final ArticleBaseLinkProfile link;

    public EnCeMomentTitleClickListener(HPFragment.HPAdapter adapter, ArticleBaseLinkProfile link) {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.openMenuLink(adapter, link, v);
    }
}
