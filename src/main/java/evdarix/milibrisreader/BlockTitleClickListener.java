package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Title strip of a home block: opens the block's page.
 */
public final class BlockTitleClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final HPItem item;

    public BlockTitleClickListener(HPFragment.HPAdapter adapter, HPItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.openItemLink(adapter, item, v);
    }
}
