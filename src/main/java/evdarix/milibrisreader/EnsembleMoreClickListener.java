package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * "More" of an ensemble block: lays its articles out in the feed.
 */
public final class EnsembleMoreClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final HPItem item;

    public EnsembleMoreClickListener(HPFragment.HPAdapter adapter, HPItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.expandEnsembleItems(adapter, item, v);
    }
}
