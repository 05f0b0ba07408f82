package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Title of the essentials block: opens its topic.
 */
public final class EssentielTitleClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final HPItem item;

    public EssentielTitleClickListener(HPFragment.HPAdapter adapter, HPItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.openTopic(adapter, item, v);
    }
}
